/*
 * Carousel cell that shows either a listing photo or a map of the listing's location in the same
 * slot. The constructor sizes the photo from the screen width, and setMapVisibility picks which of
 * the two views shows. loadMap prepares the MapView and, once the map is ready, adds a marker and
 * centres the camera on the given coordinates.
 */
package com.jalvobex.views.adapters.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.MapImageUrlBuilder;

public class ImageViewHolder extends RecyclerView.ViewHolder {

    private static final float IMAGE_DEFAULT_ASPECT_RATIO = 0.75f;

    public ImageView mListingImage;
    public MapView mStaticMapView;

    public ImageViewHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListingImage = (ImageView) ButterKnife.findById(itemView, R.id.imageview_nativedetailcarousel_photo);
        mStaticMapView = (MapView) ButterKnife.findById(itemView, R.id.mapView_nativedetail_staticMap);

        // The height is written straight into the view's existing layout params, which must be
        // non-null for the inflated photo view.
        int imageHeight = getImageHeightBasedOnScreenWidth(context);
        mListingImage.getLayoutParams().height = imageHeight;
    }

    public static int getImageHeightBasedOnScreenWidth(Context context) {
        // Example: a 1080 px wide screen gives 1080 × 0.75 = 810 px, and the int cast truncates
        // any fraction toward zero.
        return (int) (MapImageUrlBuilder.getDeviceScreenWidh(context) * IMAGE_DEFAULT_ASPECT_RATIO);
    }

    public void setMapVisibility(boolean showMapForLocation) {
        if (showMapForLocation) {
            mStaticMapView.setVisibility(View.VISIBLE);
            mListingImage.setVisibility(View.GONE);
        } else {
            mStaticMapView.setVisibility(View.GONE);
            mListingImage.setVisibility(View.VISIBLE);
        }
    }

    public void loadMap(final Context context, final Coordinates coordinates) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int result = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Without Play services the method does nothing, so the map view keeps whatever state and
        // visibility it already had.
        if (result == ConnectionResult.SUCCESS) {
            // Clicks are turned off on the map view, and onCreate must run before getMapAsync; the
            // null bundle means no saved map state is restored.
            mStaticMapView.setClickable(false);
            mStaticMapView.onCreate(null);
            mStaticMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // A null map is treated as no location: a long toast is shown and the map view
                    // is hidden.
                    if (googleMap == null) {
                        Toast.makeText(context, context.getResources().getString(R.string.message_no_location_available), Toast.LENGTH_LONG).show();
                        mStaticMapView.setVisibility(View.GONE);
                    } else {

                        // Initializes the Maps SDK before CameraUpdateFactory is used below.
                        MapsInitializer.initialize(context.getApplicationContext());

                        LatLng latLng = LocationUtils.getLatLngFromCoordinates(coordinates);

                        // Null coordinates leave the map with no marker and no camera move;
                        // otherwise the camera goes to the marker's point at zoom level 15.
                        if (latLng != null) {
                            googleMap.addMarker(new MarkerOptions().position(latLng));

                            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                            googleMap.moveCamera(cu);
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        }
                    }

                }
            });
        }
    }

}
