/*
 * Shows a map of one chosen location with a marker and, when the radius filter has a selection, a
 * translucent circle of that many kilometres around it. onCreateView reads the location and filter
 * from the arguments, creates the MapView and requests the map asynchronously. The ready callback
 * stores mGoogleMap, then draws the marker and circle and positions the camera. The host later
 * calls updateLocation and updateMapRadius, which draw only once mGoogleMap has been set by that
 * callback; until then updateMapRadius only expands or collapses the container.
 */
package com.jalvobex.views.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.UI.AnimationUtils;

public class MapRadiusFragment extends Fragment {

  /**
   * Multiplier from the filter's kilometre selection to the metres used for the circle radius and
   * the camera bounds.
   */
  private static final int KILOMETER = 1000;

  private MapView mMapView;
  private GoogleMap mGoogleMap;

  private Circle mCircle;
  private Marker mMarker;

  private View mMapContainer;
  private Location mLocation;
  private RadiusSearchFilter mRadiusSearchFilter;

  /**
   * True from the start to the end of a collapse animation, so a repeated zero selection in
   * updateMapRadius does not start a second collapse.
   */
  private boolean isCollapsingMap;

  /**
   * Both values go into the arguments as Serializable, under keys that must match those read in
   * getInitialValuesFromArguments.
   */
  public static MapRadiusFragment newInstance(Location location, RadiusSearchFilter radiusFilter) {
    MapRadiusFragment mapRadiusFragment = new MapRadiusFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("selected_location", location);
    bundle.putSerializable("selected_radius", radiusFilter);
    mapRadiusFragment.setArguments(bundle);

    return mapRadiusFragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View parentView = inflater.inflate(R.layout.fragment_map_radius, container, false);
    // Must run before buildMap, because the map-ready callback reads mLocation and
    // mRadiusSearchFilter.
    getInitialValuesFromArguments();
    mMapContainer = parentView.findViewById(R.id.linearlayout_radius_map_fragment);
    mMapView = (MapView) parentView.findViewById(R.id.mapView_map_radius);
    // MapView must get onCreate with the saved state before getMapAsync is called on it.
    mMapView.onCreate(savedInstanceState);

    buildMap();

    return parentView;
  }

  private void buildMap() {

    // Needs to call MapsInitializer before doing any CameraUpdateFactory call
    try {
      // Failures are only printed; the map is still requested afterwards.
      MapsInitializer.initialize(this.getActivity().getApplicationContext());
    } catch (Exception e) {
      e.printStackTrace();
    }
    getMapWithLocation();
  }

  private void getMapWithLocation() {

    // Without Play Services no map is requested, so mGoogleMap stays null and the later updates
    // draw nothing.
    if (checkPlayServices()) {
      mMapView.getMapAsync(new OnMapReadyCallback() {
        @Override public void onMapReady(GoogleMap googleMap) {
          mGoogleMap = googleMap;
          // Updates the location and zoom of the MapView
          LatLng locationLatLng = getLatLngFromLocation();
          if (locationLatLng != null) {
            addLocationMarker(locationLatLng);
            // With a selection the circle is drawn and zoom 10 shows its surroundings; without
            // one, zoom 15 shows the marker close up.
            if (mRadiusSearchFilter.getSel() != null) {
              buildCircleForRadius(locationLatLng);
              mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 10));

            } else {
              mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 15));
            }
          }
        }
      });
    }
  }

  /**
   * MapView needs the host's lifecycle events, so each override forwards its event after calling
   * super.
   */
  @Override public void onResume() {
    super.onResume();
    mMapView.onResume();
  }

  @Override public void onPause() {
    super.onPause();
    mMapView.onPause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    mMapView.onDestroy();
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    mMapView.onLowMemory();
  }

  public void showMap() {

    if (mMapContainer != null) AnimationUtils.expand(mMapContainer, 100);
  }

  public void hideMap() {

    if (mMapContainer != null)
      AnimationUtils.collapse(mMapContainer, getAnimationListener(), 200);
  }

  /**
   * Keeps isCollapsingMap true only while the collapse animation runs.
   */
  private Animation.AnimationListener getAnimationListener() {

    return new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {
        isCollapsingMap = true;
      }

      @Override public void onAnimationEnd(Animation animation) {
        isCollapsingMap = false;
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    };
  }

  /**
   * A null location is ignored and the old drawing stays; otherwise the old shapes are removed and
   * the map is requested again, so the ready callback redraws at the new place.
   */
  public void updateLocation(Location location) {
    mLocation = location;
    if (mLocation != null) {
      removeCircleAndMarkerFromPreviousLocation();
      buildMap();
    }
  }

  /**
   * A zero selection collapses a visible container; any other selection expands a hidden one, then
   * resizes or creates the circle and frames the camera around it.
   */
  public void updateMapRadius(RadiusSearchFilter radiusSearchFilter) {
    mRadiusSearchFilter = radiusSearchFilter;
    if (mMapContainer != null) {
      if (mRadiusSearchFilter.getSel() == 0) {
        if (mMapContainer.getVisibility() == View.VISIBLE && !isCollapsingMap) {
          hideMap();
        }
      } else {
        if (mMapContainer.getVisibility() == View.GONE) {
          showMap();
        }

        // The circle can be drawn only once the map is ready; before that, only
        // visibility changes.
        if (mMapView != null && mGoogleMap != null
            && (mCircle != null || getLatLngFromLocation() != null)) {
          // For example, a selection of 5 gives 5000 metres.
          int radius = mRadiusSearchFilter.getSel() * KILOMETER;
          if (mCircle != null) {
            mCircle.setRadius(radius);
          } else {
            buildCircleForRadius(getLatLngFromLocation());
          }

          LatLng center = getLatLngFromLocation();
          // The square around the circle has its corners radius·√2 from the centre, with southwest
          // at heading 225° and northeast at 45°, so the bounds hold the whole circle; a 5000 m
          // radius puts each corner about 7071 m away.
          double distanceFromCenterToCorner = radius * Math.sqrt(2.0);
          LatLng southWestCorner =
              SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
          LatLng northEastCorner =
              SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
          LatLngBounds bounds = new LatLngBounds(southWestCorner, northEastCorner);
          CameraUpdate update;
          try {
            // This form needs the map to be laid out and throws IllegalStateException otherwise;
            // the fallback passes an explicit size of screen width minus 16dp by 200dp, with the
            // same 18px padding.
            update = CameraUpdateFactory.newLatLngBounds(bounds, 18);
            mGoogleMap.moveCamera(update);
          } catch (IllegalStateException ex) {
            //in case map view width or height are zero
            update = CameraUpdateFactory.newLatLngBounds(bounds,
                (getResources().getDisplayMetrics().widthPixels - Math.round(
                    convertDpToPixel(16, getContext()))), Math.round(
                    convertDpToPixel(200, getContext())), 18);
            mGoogleMap.moveCamera(update);
          }
        }
      }
    }
  }

  /**
   * 160 dpi is the baseline density, so densityDpi/160 is the scale; 16dp at 480 dpi becomes 48px.
   */
  public static float convertDpToPixel(float dp, Context context) {
    Resources resources = context.getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    float px = dp * (metrics.densityDpi / 160f);
    return px;
  }

  /**
   * Without arguments the fields keep whatever values they already hold.
   */
  private void getInitialValuesFromArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      mLocation = (Location) bundle.getSerializable("selected_location");
      mRadiusSearchFilter = (RadiusSearchFilter) bundle.getSerializable("selected_radius");
    }
  }

  /**
   * Latitude and longitude come as strings and are parsed, so non-numeric text throws
   * NumberFormatException; null is returned when there are no coordinates, and callers then skip
   * drawing.
   */
  private LatLng getLatLngFromLocation() {

    Coordinates coordinates = LocationUtils.getMostAccurateCoordinates(mLocation);

    if (coordinates != null) {
      return new LatLng(Double.parseDouble(coordinates.getLatitude()),
          Double.parseDouble(coordinates.getLongitude()));
    }
    return null;
  }

  private void addLocationMarker(LatLng locationLatLng) {

    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(locationLatLng)
        .title(getResources().getString(R.string.my_location_map_text));
    // Kept so updateLocation can remove it before redrawing.
    mMarker = mGoogleMap.addMarker(markerOptions);
  }

  private void buildCircleForRadius(LatLng locationLatLng) {

    CircleOptions circleOptions = new CircleOptions().center(locationLatLng)
        .radius(mRadiusSearchFilter.getSel() * KILOMETER)
        .strokeColor(ContextCompat.getColor(getContext(), R.color.primary))
        .strokeWidth(2.0f)
        .fillColor(ContextCompat.getColor(getContext(), R.color.primary_translucent));
    // Kept so updateMapRadius can resize it and updateLocation can remove it.
    mCircle = mGoogleMap.addCircle(circleOptions);
  }

  private void removeCircleAndMarkerFromPreviousLocation() {

    if (mCircle != null) mCircle.remove();
    if (mMarker != null) mMarker.remove();
  }

  private boolean checkPlayServices() {
    int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
    // Only SUCCESS counts; any other status means the map is not requested.
    return status == ConnectionResult.SUCCESS;
  }
}
