/*
 * Resolves the device's current position into a readable address for search screens.
 * requestGoogleLocation checks Play services on a worker thread, builds a fresh GoogleApiClient
 * for LocationServices and connects it. Once connected, onConnected checks GPS, creates a single
 * high-accuracy request and starts fused updates. The first fix that arrives while
 * geolocationRequested is set is stored, updates stop, and setLocation reverse-geocodes it on
 * another thread, first with the platform Geocoder and then with the Geocoding web service. The
 * text goes to mLocationTextView and mAddress, then the subclass hook buildLocationObj runs on the
 * UI thread; lifecycle callbacks start, stop and release updates around this.
 */
package com.jalvobex.views.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.TrackingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GoogleApiClientWithMenuForSearchActivity extends BaseMenuActivity implements LocationListener {

    /**
     * Substrings of the package name that switch getAddress to show only the locality instead of
     * the full joined address lines.
     */
    private static final String JOBS = "jobs";
    private static final String CARS = "cars";

    /**
     * Null until the first requestGoogleLocation, so lifecycle calls before that do nothing; each
     * request replaces it with a new client.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Created on the first connection and reused by every later client.
     */
    private LocationRequest mLocationRequest;
    /**
     * Request code passed to the Play services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1000;

    /**
     * Gate for onLocationChanged: set by requestGoogleLocation and cleared after one accepted fix,
     * so fixes outside a request are ignored.
     */
    protected boolean geolocationRequested;

    /**
     * Written on the main callback path and read by getAddress on a worker thread.
     */
    protected Location mLastLocation;
    /**
     * setLocationTextOnUi skips the write while this is null.
     */
    protected TextView mLocationTextView;

    /**
     * Holds the resolved address, or null when resolution failed; unlike getAddress's return value
     * it never holds an error message.
     */
    protected String mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts false, so no fix is used until requestGoogleLocation is called.
        geolocationRequested = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are removed on pause. onStart and onResume re-add them, but only once a client
        // is connected and a request exists.
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before disconnect because stopLocationUpdates only acts on a
        // connected client.
        stopLocationUpdates();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startLocationUpdates();
    }

    @Override
    public void onLocationChanged(final Location location) {
        // One request yields one lookup: the first fix is kept, updates are removed and the flag
        // is cleared, so later fixes are dropped.
        if (geolocationRequested) {
            mLastLocation = location;
            setLocation();
            stopLocationUpdates();
            geolocationRequested = false;
        }
    }

    /**
     * Returns at once; the result arrives later through onConnected, onLocationChanged and
     * setLocation. The flag is set before the thread starts so the coming fix is accepted.
     */
    public void requestGoogleLocation() {

        geolocationRequested = true;
        new Thread() {

            @Override
            public void run() {
                super.run();
                if (checkPlayServices()) {
                    setLocationTextOnUi(getString(R.string.geo_location_waiting));
                    buildGoogleApiClient();
                    // The client was just rebuilt, so the error branch is reached only when it is
                    // null or already connected.
                    if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                        mGoogleApiClient.connect();
                    } else {
                        setErrorMessageOnUi(getString(R.string.geo_location_error));
                        TrackingUtils.trackEvent(GoogleApiClientWithMenuForSearchActivity.this,"ERROR","CURRENT_LOCATION_ERROR","CURRENT_LOCATION_NOT_AVAILABLE");
                    }
                } else {
                    setErrorMessageOnUi(getString(R.string.google_play_service_not_avaiable));
                    trackLocationServicesNotInstalled();
                }
            }
        }.start();
    }

    protected void trackLocationServicesNotInstalled(){
        TrackingUtils.trackEvent(this,"locations_interaction","CURRENT_LOCATION","CURRENT_LOCATION_SERVICES_NOT_INSTALLED");
    }

    /**
     * Synchronized on the activity. A previous client has its updates removed while still
     * connected and is then disconnected, so only the new client delivers fixes to this listener.
     */
    protected synchronized void buildGoogleApiClient() {

        if (mGoogleApiClient != null) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .build();

        mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // The GPS prompt does not block the flow. The request must exist before
                // startLocationUpdates, which does nothing while mLocationRequest is null.
                checkSystemLocationServices();
                createLocationRequest();

                startLocationUpdates();
            }

            @Override
            public void onConnectionSuspended(int i) {
                // Reconnects the same client; onConnected then restarts updates.
                mGoogleApiClient.connect();
            }
        });
        mGoogleApiClient.registerConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.d("Jalvobex", "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
                // Logs the error code and shows the generic location error dialog.
                setErrorMessageOnUi(getString(R.string.geo_location_error));
            }
        });

    }

    public GoogleApiClient getGoogleAPIClient(){
        return mGoogleApiClient;
    }

    /**
     * Posts to the UI thread, so worker threads such as the one in requestGoogleLocation can call
     * it.
     */
    public void setLocationTextOnUi(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLocationTextView != null) {
                    mLocationTextView.setText(text);
                }
            }
        });
    }

    /**
     * Posts the dialog to the UI thread for callers on worker threads.
     */
    public void setErrorMessageOnUi(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showAlertDialogAcceptButton(getString(R.string.dialog_error_title), text);
            }
        });
    }


    /**
     * Returns true only for SUCCESS. Otherwise it posts either the resolvable-error dialog or a
     * toast plus tracking event, and returns false without waiting for the user.
     */
    private boolean checkPlayServices() {
        final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
        if (resultCode != ConnectionResult.SUCCESS) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
                        GoogleApiAvailability.getInstance().getErrorDialog(GoogleApiClientWithMenuForSearchActivity.this, resultCode,
                                PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    } else {

                        Toast.makeText(getApplicationContext(), getString(R.string.google_play_service_not_avaiable), Toast.LENGTH_LONG).show();

                        trackLocationServicesNotInstalled();
                    }

                }
            });

            return false;
        }
        return true;
    }

    /**
     * Only the GPS provider is checked. When it is off the user is prompted and the event tracked,
     * but setup goes on with whatever providers are available.
     */
    private void checkSystemLocationServices() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationUtils.promptForEnablingGPS(this);
            TrackingUtils.trackEvent(this,"locations_interaction","CURRENT_LOCATION","CURRENT_LOCATION_GPS_DISABLED");
        }
    }

    /**
     * Built once and kept, so later rebuilt clients reuse the same high-accuracy request.
     */
    protected void createLocationRequest() {
        if (mLocationRequest == null) {
            mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        }
    }

    protected void startLocationUpdates() {
        // Needs a connected client, an existing request and both fine and coarse permission; if
        // any is missing the call does nothing.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && mLocationRequest != null && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
        }
    }

    protected void stopLocationUpdates() {
        // Unlike start it does not need mLocationRequest, only a connected client and both
        // permissions.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    /**
     * Copies the fused provider's cached fix into mLastLocation under the same conditions, and
     * leaves the field unchanged otherwise.
     */
    private void getLastLocation() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected() && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }

    /**
     * Runs on the UI thread after a non-empty address text was produced; mLastLocation and
     * mAddress are already set.
     */
    public abstract void buildLocationObj();

    /**
     * Geocoding and the HTTP call block, so they run on a new thread. Error messages from
     * getAddress are non-empty too, so they are shown and buildLocationObj runs with mAddress
     * null.
     */
    private void setLocation() {
        new Thread() {
            public void run() {
                super.run();
                String address = getAddress();
                if (!TextUtils.isEmpty(address)) {
                    setLocationTextOnUi(address);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            buildLocationObj();
                        }
                    }
                    );
                }
            }
        }
                .start();
    }

    /**
     * Blocking. It returns display text and sets mAddress in each branch: a missing fix or failed
     * lookups give an error string and null, while success gives the same text in both.
     */
    public String getAddress() {

        String address;

        if (mLastLocation == null) {
            address = getString(R.string.geo_location_error);
            mAddress = null;
        } else {
            List<Address> addresses = getAddresses();

            // Falls back to the web service when the Geocoder failed (null) or found nothing
            // (empty list).
            if (addresses == null || addresses.size() == 0) {
                String googleLocation = getLocationFromGoogle(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                if (googleLocation == null) {
                    address = getString(R.string.geo_location_service_not_available);
                    mAddress = null;
                } else {
                    address = googleLocation;
                    mAddress = googleLocation;
                }
            } else {
                Address address1 = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<String>();

                for (int i = 0; i <= address1.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address1.getAddressLine(i));
                }

                String addressDisplayed = "";
                if (BaseApplication.PACKAGE_NAME.contains(JOBS) || BaseApplication.PACKAGE_NAME.contains(CARS)) {
                    // getLocality can return null; setLocation then shows nothing, because
                    // TextUtils.isEmpty(null) is true.
                    addressDisplayed = address1.getLocality();
                } else {
                    addressDisplayed = TextUtils.join(System.getProperty("line.separator"), addressFragments);
                }

                Log.i("Jalvobex", "Address found: " + addressDisplayed);

                address = addressDisplayed;
                mAddress = addressDisplayed;
            }
        }

        return address;
    }

    /**
     * Asks for at most one result. On I/O or invalid-coordinate errors it logs and returns null,
     * which getAddress treats like an empty result.
     */
    private List<Address> getAddresses() {

        Geocoder geocoder = new Geocoder(getApplicationContext());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            StringBuilder errorLogHeader = new StringBuilder();
            errorLogHeader.append(getString(R.string.geo_location_service_not_available));
            Log.e("Jalvobex", errorLogHeader.toString(), ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            StringBuilder errorLogHeader = new StringBuilder();
            errorLogHeader.append(getString(R.string.geo_location_service_not_available));
            Log.e("Jalvobex", errorLogHeader.toString(), illegalArgumentException);
        }
        return addresses;
    }

    private String getLocationFromGoogle(double latitude, double longitude) {
        // Plain double concatenation, e.g. 40.4 and -3.7 give "40.4,-3.7".
        String latLng = latitude + "," + longitude;

        JSONObject json = getLocationFromGoogleApi(latLng);

        return getAddressFromGoogle(json);
    }

    /**
     * Reads the whole body one char at a time. It never returns null: an empty JSONObject stands
     * for a failed connection, a failed read or unparsable text.
     */
    private JSONObject getLocationFromGoogleApi(String latLng) {
        JSONObject jsonObjectResponse = null;
        String urlStr = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latLng;
        StringBuilder stringBuilderResponse = null;

        HttpURLConnection urlConnection = null;

        try {
            URL requestUrl = new URL(urlStr);

            urlConnection = (HttpURLConnection) requestUrl.openConnection();

            stringBuilderResponse = new StringBuilder();

            InputStream in = urlConnection.getInputStream();
            InputStreamReader reader = new InputStreamReader(in);

            int data = reader.read();
            while (data != -1) {
                char current = (char) data;
                stringBuilderResponse.append(current);
                data = reader.read();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Jalvobex", getString(R.string.geo_location_service_not_available), e);
        } finally {
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Default empty object, so getAddressFromGoogle can call has() without a null check. An
        // empty body makes the parse throw and keeps this default.
        jsonObjectResponse = new JSONObject();
        if (stringBuilderResponse!=null){
            try {
                jsonObjectResponse = new JSONObject(stringBuilderResponse.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObjectResponse;
    }

    /**
     * Returns the first result's formatted_address, or null when results is missing, empty, lacks
     * the field or is malformed.
     */
    private String getAddressFromGoogle(JSONObject responseJson) {

        if (responseJson.has("results")) {
            try {
                JSONArray resultsJsonArray = responseJson.getJSONArray("results");
                if (resultsJsonArray.length() > 0) {
                    JSONObject firstResultJsonObject = resultsJsonArray.getJSONObject(0);
                    if (firstResultJsonObject.has("formatted_address")) {
                        return firstResultJsonObject.getString("formatted_address");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
