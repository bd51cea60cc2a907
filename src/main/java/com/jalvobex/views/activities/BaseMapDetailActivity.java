/*
 * Detail screen base that, once Play services are confirmed available, reads a serialized Listing
 * from the launching intent under the key "listing" and hands it to the subclass's
 * loadMapFragment. When the services are missing, nothing is loaded and the user sees either the
 * Play services resolution dialog or a toast. Subclasses supply the fragment loading and the
 * activity that hosts the error dialog.
 */
package com.jalvobex.views.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity to hold a fragment for Map and Listing details
 */

public abstract class BaseMapDetailActivity extends GoogleApiClientWithMenuForSearchActivity {

    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Request code passed to the Play services error dialog, so a result coming back from that
     * dialog can be told apart from other results.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is skipped when Play services are unavailable, and also when the intent has no
        // extras or no "listing" extra.
        if (checkPlayServices()) {
            Intent extras = getIntent();
            if (extras.getExtras() != null) {
                if (extras.hasExtra("listing")) {
                    Listing listingView = (Listing) getIntent().getSerializableExtra("listing");
                    loadMapFragment(listingView);
                    initGeoData();
                }
            }
        }
    }

    private void initGeoData() {
        List<String> placeTypes = new ArrayList<String>();
        placeTypes.add("cemetery");
        placeTypes.add("cafe");
        PlaceFilter placeFilter = new PlaceFilter(false, placeTypes);

        // The place picker builder is only reached when the API client exists and is connected and
        // both fine and coarse location permissions are granted.
        if (getGoogleAPIClient() != null && getGoogleAPIClient().isConnected()) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
            }
        }
    }


    private boolean checkPlayServices() {
        // The check uses the application context; any code other than SUCCESS makes the method
        // return false at once, while the dialog or toast is posted to the UI thread.
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Errors the user can resolve get the Play services dialog hosted by
                    // getMapDetailActivity(); all others only get a long toast.
                    if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                        GoogleApiAvailability.getInstance().getErrorDialog(getMapDetailActivity(),
                                resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.google_play_service_not_avaiable), Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });

            return false;
        }
        return true;
    }

    protected abstract void loadMapFragment(Listing ListingView);

    protected abstract Activity getMapDetailActivity();
}
