/*
 * Shows one listing on a Google map with a 2000 m circle around it and can overlay nearby places
 * of a chosen type. The listing comes from the hosting activity's intent, and the map is requested
 * in onStart only when the listing has coordinates. onMapReady stores the map that every other map
 * method depends on. Each show* call clears the map, redraws the circle and the listing marker,
 * recentres the camera, and then asks a reused GetNearbyPlacesData for places.
 */
package com.jalvobex.homes.views.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;
import com.jalvobex.homes.R;
import com.jalvobex.homes.views.activities.MapDetailActivity;
import com.jalvobex.homes.views.adapters.MapMarkerInfoAdapter;
import com.jalvobex.homes.views.utils.GetNearbyPlacesData;
import com.jalvobex.homes.views.utils.MapItem;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MapDetailFragment extends Fragment implements OnMapReadyCallback,
        ClusterManager.OnClusterItemInfoWindowClickListener<MapItem>, GoogleMap.OnCameraIdleListener,
        View.OnTouchListener {

    private static final int KILOMETER = 1000;
    GoogleMap mMap;
    private Listing mListing;
    /**
     * Zoom level that moveToListing uses when it centres the camera on the listing.
     */
    private Float mZoom = 13f;
    private GetNearbyPlacesData getNearbyPlacesData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listing must be in the intent extra "listing", because later methods dereference
        // mListing.getPartnerListing() without a null check.
        mListing = (Listing) getActivity().getIntent().getSerializableExtra("listing");
    }


    @Override
    public void onStart() {
        super.onStart();
        // Without coordinates only a toast appears and mMap stays null, so resetMap and the show*
        // methods must not be called in that case.
        if (mListing.getPartnerListing().getCoordinates() != null) {
            setUpMapIfNeeded();
        } else {
            Toast.makeText(getContext(), R.string.message_no_location_available, Toast.LENGTH_SHORT).show();
        }
    }

    private void setUpMapIfNeeded() {
        SupportMapFragment mapFragment;
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mapFragment = ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map));

            mapFragment.getMapAsync(this);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    /**
     * Sets the listing marker first, then applies the raw-resource style and UI options, and
     * finally animates the camera to the listing.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        setListingMarker();

        mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_detail_style));
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(true);
        moveToListing();
    }

    /**
     * Each show* method follows the same sequence: reset the map, then fetch places of one type
     * keyword and draw them with its icon.
     */
    public void showSchools() {
        resetMap();

        showNearbyPlaces("school", R.drawable.map_icon_schools, true);
    }

    public void showHospitals() {
        resetMap();

        showNearbyPlaces("hospital", R.drawable.map_icon_hospital, true);
    }


    public void showSubway() {
        resetMap();

        showNearbyPlaces("subway_station", R.drawable.map_icon_subway, true);
    }

    public void showSuperMarkets() {
        resetMap();

        showNearbyPlaces("supermarket", R.drawable.map_icon_supermarket, true);
    }

    /**
     * GoogleMap.clear removes the circle and the listing marker as well, so both are redrawn here
     * before the camera moves.
     */
    public void resetMap() {
        mMap.clear();
        buildCircleForRadius();
        setListingMarker();

        moveToListing();
    }

    /**
     * Shows the activity's loading view, then delegates to one GetNearbyPlacesData that is built
     * on the first call and reused afterwards; the moke value and the update flag are passed
     * through unchanged.
     */
    private void showNearbyPlaces(String typePlace, int moke, boolean update) {
        showLoading();
        // Coordinates are stored as strings, and parseDouble throws NumberFormatException on text
        // that is not numeric.
        Double latitude = Double.parseDouble(mListing.getPartnerListing().getCoordinates().getLatitude());
        Double longitude = Double.parseDouble(mListing.getPartnerListing().getCoordinates().getLongitude());

        if (getNearbyPlacesData == null) {
            getNearbyPlacesData = new GetNearbyPlacesData(getActivity(), getContext(),
                    mMap, new LatLng(latitude, longitude));
        }
        getNearbyPlacesData.getPlaces(typePlace, moke, update);

    }

    /**
     * Set the center marker in the map
     */
    public void setListingMarker() {

        // The marker is tagged "listing", and a new info window adapter bound to this marker
        // replaces the previous one on every call.
        MarkerOptions marker = new MarkerOptions();
        marker.position(new LatLng(Double.valueOf(mListing.getPartnerListing().getCoordinates().getLatitude())
                , Double.valueOf(mListing.getPartnerListing().getCoordinates().getLongitude())))
                .title(mListing.getPartnerListing().getTitle());
        marker.icon(getMarkerIconFromDrawable(ContextCompat.getDrawable(getContext(), R.drawable.map_icon_piso_normal)));
        Marker newMarker = mMap.addMarker(marker);
        newMarker.setTag("listing");

        MapMarkerInfoAdapter adapter = new MapMarkerInfoAdapter(getContext());
        adapter.setMarkerInfo(newMarker, mListing);
        mMap.setInfoWindowAdapter(adapter);
        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Only tagged markers react, and a tap on one finishes the hosting activity; the
                // listing marker receives its tag above.
                if (marker.getTag() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Draws the drawable at its intrinsic size into an ARGB_8888 bitmap for use as a marker icon.
     * Without setBounds the drawable would draw into an empty area. A drawable with no intrinsic
     * size (width or height of -1) makes createBitmap throw IllegalArgumentException.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Move the Camera to the center Marker
     */
    public void moveToListing() {
        // Does nothing until the map exists and the listing has coordinates; with the default
        // mZoom the camera animates to zoom 13 centred on the listing.
        if (mMap != null && mListing.getPartnerListing().getCoordinates() != null) {
            CameraUpdate position = CameraUpdateFactory.newLatLngZoom(new LatLng(
                    Double.parseDouble(mListing.getPartnerListing().getCoordinates().getLatitude()),
                    Double.parseDouble(mListing.getPartnerListing().getCoordinates().getLongitude())), mZoom);
            mMap.animateCamera(position);
        }
    }

    /**
     * Builds a heatmap tile overlay from weighted points with a 50-pixel blur radius and adds it
     * on top of the map.
     */
    private void addHeatMap(List<WeightedLatLng> weightedLatLngList) {
        // Create a heat map tile provider
        HeatmapTileProvider tileProvider = new HeatmapTileProvider.Builder()
                .weightedData(weightedLatLngList)
                .radius(50)
                .build();
        // Add a tile overlay to the map
        mMap.addTileOverlay(new TileOverlayOptions().
                tileProvider(tileProvider));
    }

    //
    // on map types
    //

    public void showAsMap(boolean showAsMap) {
        // true selects the normal road map, tracked as "ROADS"; false selects satellite imagery,
        // tracked as "SATELLITE".
        String mapType;
        if (showAsMap) {
            mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapType = "ROADS";
        } else {
            mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mapType = "SATELLITE";
        }
        TrackingUtils.trackEvent(getActivity(), "MAP_INTERACTION", "MAP_DETAIL", mapType);
    }

    /**
     * The cast requires a MapDetailActivity host; any other activity throws ClassCastException.
     */
    public void showLoading() {
        ((MapDetailActivity) getActivity()).showLoading();
    }

    public void hideLoading() {
        ((MapDetailActivity) getActivity()).hideLoading();
    }

    /**
     * CircleOptions radius is in metres, so the circle marks 2 km around the listing, drawn with
     * the same colour for stroke and fill.
     */
    private void buildCircleForRadius() {
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(Double.parseDouble(mListing.getPartnerListing().getCoordinates().getLatitude()),
                        Double.parseDouble(mListing.getPartnerListing().getCoordinates().getLongitude())))
                .radius(2000)
                .strokeColor(ContextCompat.getColor(getContext(), R.color.map_detail_radius))
                .strokeWidth(2)
                .fillColor(ContextCompat.getColor(getContext(), R.color.map_detail_radius));

        mMap.addCircle(circleOptions);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(MapItem mapItem) {

    }

    @Override
    public void onCameraIdle() {

    }
}
