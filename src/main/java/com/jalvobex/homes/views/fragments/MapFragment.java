/*
 * Shows search-result listings as clustered markers on a Google map inside a MapActivity. It also
 * lets the user draw a freehand search area, and asks the activity for a new search when the
 * camera settles far enough from the last searched position. Listings arrive through addItems: a
 * worker thread filters them into a coordinate-keyed map and hands MapItems to the cluster manager
 * on the UI thread. onStart requests the map asynchronously, and onMapReady places the location
 * marker, sets up the clusterer and redraws any preset polygon. setPresenter has to run before
 * that, because those steps read the presenter's search parameters. While drawing mode is on,
 * touches on the overlay frame become map points, joined as segments and closed into a simplified
 * polygon that is sent to the activity as a search filter.
 */
package com.jalvobex.homes.views.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.views.activities.MapActivity;
import com.jalvobex.homes.views.adapters.MapMarkerInfoAdapter;
import com.jalvobex.homes.views.utils.MapItem;
import com.jalvobex.homes.views.utils.MapItemRenderer;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MapFragment extends Fragment implements OnMapReadyCallback, ClusterManager.OnClusterItemInfoWindowClickListener<MapItem>,
        GoogleMap.OnCameraIdleListener, View.OnTouchListener {

    /**
     * A camera move starts a search only when the target shifts by more than the visible diagonal
     * divided by this value, e.g. a 12 km diagonal needs a move of over 2 km.
     */
    public static final int MAP_MINIMAL_DISTANCE_RATIO = 6;
    /**
     * Searches on camera moves are only considered above this zoom; moveCamera also uses it plus
     * 0.1 so that its first jump lands just above the gate.
     */
    private static float MINIMAL_ZOOM_LEVEL_TO_SEARCH = 6f;
    /**
     * An onCameraIdle call within this many milliseconds of the previous call is ignored, and it
     * also restarts the window.
     */
    private static int CAMERA_MOVE_REACT_THRESHOLD_MS = 400;
    //This is for the drawable feature
    public double latitude;
    public double longitude;
    /**
     * True while touches on the overlay frame are captured as drawing; onCreateView starts it
     * false and drawPolylineMode turns it on.
     */
    private Boolean isMapDrawable = true;
    /**
     * Index into val of the start of the next segment drawMap draws; reset with destination when
     * the shape closes.
     */
    private int source = 0;
    private int destination = 1;
    /**
     * Points of the stroke being drawn; drawPolylineMode creates a fresh list, so drawing needs
     * that call first.
     */
    private ArrayList<LatLng> val;
    private MapActivity mView;
    private GoogleMap mMap;
    /**
     * Camera position at the last search started by a camera move; null until the first
     * onCameraIdle, which therefore always searches.
     */
    private CameraPosition mPreviousCameraPosition = null;
    private ListingResultsPresenter mListingResultsPresenter;
    private ClusterManager<MapItem> mClusterManager;
    /**
     * Listings of the latest batch keyed by position; two listings at identical coordinates keep
     * only the last one put.
     */
    private ConcurrentHashMap<LatLng, Listing> mMarkersList;
    private ArrayList<Listing> mListing;
    private MapItemRenderer itemRenderer;
    private MapMarkerInfoAdapter mMapMarkerInfoAdapter;
    /**
     * Closed search area as Coordinates; null means no area filter. Every clear of the map redraws
     * it through drawPolyline.
     */
    private List<Coordinates> finalPolyline;
    /**
     * Marker currently showing the selected icon, reset to the normal icon by
     * unmarkLastMarkerSelected.
     */
    private Marker lastMarkerSelected;
    /**
     * Camera start point read from the search parameters by setCoordinates; mZoom falls back to
     * 13.
     */
    private Double mLat;
    private Double mLong;
    private Float mZoom;
    /**
     * Cap read from the presenter; once the stored listings exceed it, removeOldMarkers trims
     * them.
     */
    private Integer maxNumberOfMarkersOnScreen;
    /**
     * Counts MapItems handed to the clusterer across every addItems call; clearMapItems does not
     * reset it.
     */
    private int totalMarkers = 0;
    private float zoomCounter = 1e-05f;
    /**
     * Starting at Long.MIN_VALUE makes MIN_VALUE + 400 negative, so the first onCameraIdle always
     * passes the throttle.
     */
    private long lastCallMs = Long.MIN_VALUE;
    /**
     * Gesture state for onTouch: each DOWN or MOVE leaves it true, so the ACTION_UP that follows
     * closes the shape.
     */
    private boolean screenLeave = false;
    private boolean provinceMapCentered = false;
    private boolean noLocationMapCentered = false;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MapFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MapActivity; any other activity makes this cast throw
        // ClassCastException.
        mView = (MapActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        isMapDrawable = false;
        // The overlay frame receives every touch, and onTouch consumes them only while drawing is
        // enabled.
        setUpDrawFrameLayout(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, which also resets mZoom to 13 before setCoordinates may overwrite
        // it.
        setUpMapIfNeeded();
    }

    @Override
    public void onDestroy() {
        if (mMapMarkerInfoAdapter != null) {
            mMapMarkerInfoAdapter.emptyData();
        }
        super.onDestroy();
    }

    private void setUpDrawFrameLayout(View rootView) {
        FrameLayout drawMapFrameLayout = ButterKnife.findById(rootView, R.id.frame_map);
        drawMapFrameLayout.setOnTouchListener(this);
    }

    /**
     * Draws one segment from val[source] to val[destination] and moves both indexes on. After two
     * points it draws 0 to 1, then on the next call 1 to 2, so each new point extends the stroke.
     */
    public void drawMap() {

        if (val.size() > 1) {
            mMap.addPolyline(new PolylineOptions()
                    .add(val.get(source),
                            val.get(destination))
                    .width(4).color(ContextCompat.getColor(getActivity(), R.color.primary_dark_translucent)));
            source++;
            destination++;
        }
    }

    public List<Coordinates> getlatLngBoundsFromMapVisibleRegion() {
        // The camera's visible box is turned into four corner coordinates for the activity.
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        return getBoundary(bounds);
    }

    private void drawFinalPolygon() {
        // Repeating the first point closes the ring; simplifyPolygon drops index 0 in its sampling
        // pass, so the start survives as this last point.
        val.add(val.get(0));

        // Clearing removes the stroke segments and also every marker and the location marker.
        mMap.clear();
        PolygonOptions finalPolygonOptions = new PolygonOptions();
        finalPolygonOptions.addAll(simplifyPolygon(val, 50));
        finalPolygonOptions.strokeColor(ContextCompat.getColor(getActivity(), R.color.primary_dark_translucent));
        finalPolygonOptions.strokeWidth(4);
        finalPolygonOptions.fillColor(ContextCompat.getColor(getActivity(), R.color.primary_dark_very_translucent));

        Polygon finalPolygon = mMap.addPolygon(finalPolygonOptions);
        // The points are read back from the drawn polygon, so the filter matches exactly what the
        // user sees.
        finalPolyline = getCoordinatesFromPolyline(finalPolygon);
        // Shapes with three or fewer coordinates are discarded, and drawing mode restarts with an
        // empty stroke.
        if (finalPolyline.size() > 3) {
            mView.setPolylineSearchParameter(finalPolyline, getlatLngBoundsFromMapVisibleRegion());
        } else {
            finalPolyline = null;
            drawPolylineMode();
        }

    }

    /**
     * Reduces a stroke to about cantMarkers points in two passes. From twice the cap upward, the
     * first pass samples every factor-th point from index 1 plus the last point. The second pass
     * deletes evenly spaced interior points from the end backwards, so earlier indexes stay valid.
     * Example with 230 points and cap 50: factor 4 keeps 57 samples plus the last, giving 58; then
     * 8 removals with step 7 (indexes 56 down to 7) leave 50.
     */
    private Iterable<LatLng> simplifyPolygon(ArrayList<LatLng> val, int cantMarkers) {

        if (val.size() > 3) {
            ArrayList<LatLng> temp = new ArrayList<>();
            if (val.size() > cantMarkers) {
                int factor = val.size() / cantMarkers;
                // Between 51 and 99 points the factor is 1 and this pass is skipped. For 80 points
                // the second pass then removes 30 with step 2, running 78 down to 2; that is 39
                // removals, leaving 41.
                if (factor != 1) {
                    for (int i = 1; i < val.size() - 1; i = i + factor) {
                        temp.add(val.get(i));
                    }

                    if (val.get(val.size() - 1) != null) {
                        temp.add(val.get(val.size() - 1));
                    }

                    // Only the local parameter is reassigned; the field list keeps its points.
                    // When this pass is skipped, the removals below change the caller's list
                    // itself.
                    val = temp;
                }
            }

            if (val.size() > cantMarkers) {
                int removes = val.size() - cantMarkers;
                int factor = val.size() / removes;
                for (int i = val.size() - 2; i >= 1; i = i - factor) {
                    val.remove(i);
                }
                val.trimToSize();
            }
        }
        // Lists of three or fewer points are returned unchanged.
        return val;
    }

    private List<Coordinates> getCoordinatesFromPolyline(Polygon finalPolygon) {
        List<LatLng> points = finalPolygon.getPoints();
        List<Coordinates> finalPolyline = new ArrayList<>();
        for (LatLng point : points) {
            // Coordinates hold text, so each double is stored in its String.valueOf form.
            finalPolyline.add(new Coordinates(String.valueOf(point.latitude), String.valueOf(point.longitude)));
        }
        return finalPolyline;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (mMap != null) {
            setUpMap();
        }
    }

    @Override
    public void onClusterItemInfoWindowClick(MapItem item) {
        // Maps the clicked item back to the stored listing instance. Only listings with a
        // non-empty URL open the detail screen and get marked as visited.
        Listing partnerListingHomes = findListingHomesInList(item.getListingHomesInfo());
        if (partnerListingHomes != null && !TextUtils.isEmpty(partnerListingHomes.getPartnerListing().getListingURL())) {
            mView.openListingDetail(partnerListingHomes);
            mListingResultsPresenter.setListingAsVisited(partnerListingHomes);
        }
    }

    @Override
    public void onCameraIdle() {
        CameraPosition camera = mMap.getCameraPosition();
        long currentTimeMs = System.currentTimeMillis();
        // Example: last call at 1000 ms and now 1300 ms gives 1400 > 1300, so the call is skipped
        // and the window moves to 1300; idles that keep coming within 400 ms never search.
        if (lastCallMs + CAMERA_MOVE_REACT_THRESHOLD_MS > currentTimeMs) {
            lastCallMs = currentTimeMs;
            return;
        }
        if (getActivity() != null) {
            // minimalDistanceForUpdate also stores the new position and zoom when it returns true,
            // so only the first search sets mPreviousCameraPosition here.
            if (mPreviousCameraPosition == null || minimalDistanceForUpdate(camera)) {
                ((MapActivity) getActivity()).requestSearch(getBoundary(mMap.getProjection().getVisibleRegion().latLngBounds),
                        mListingResultsPresenter.getSearchParameters());
                if (mPreviousCameraPosition == null) {
                    mPreviousCameraPosition = mMap.getCameraPosition();
                }
            }
        }
        lastCallMs = currentTimeMs;
    }

    /**
     * True when the zoom is above 6 and either the two-decimal zoom changed or the target moved
     * over a sixth of the visible diagonal. Example: zooms 13.004 and 13.001 both round to 13.00,
     * so with a 6000 m diagonal a move must exceed 1000 m. On success it records the camera and
     * passes the zoom to the renderer.
     */
    private boolean minimalDistanceForUpdate(CameraPosition newCameraPosition) {
        if (mMap.getCameraPosition().zoom > MINIMAL_ZOOM_LEVEL_TO_SEARCH &&
                (roundDecimals(mPreviousCameraPosition.zoom) != roundDecimals(mMap.getCameraPosition().zoom) ||
                        calculationByDistance(mPreviousCameraPosition.target, newCameraPosition.target) > calculationByDistance(
                                mMap.getProjection().getVisibleRegion().latLngBounds.northeast,
                                mMap.getProjection().getVisibleRegion().latLngBounds.southwest) /
                                MAP_MINIMAL_DISTANCE_RATIO)) {
            mPreviousCameraPosition = mMap.getCameraPosition();
            itemRenderer.setZoomLevel(mMap.getCameraPosition().zoom);
            return true;
        }
        return false;
    }

    /**
     * Shows loading and locks the draw button, then does the merge off the UI thread. The worker
     * trims old listings, builds the marker map from the batch, appends the batch, and posts the
     * resulting MapItems to the clusterer. A null batch, as sent by setUpClusterer, only re-adds
     * what the marker map already holds.
     */
    public void addItems(final ArrayList<Listing> partialListing) {
        ((MapActivity) getActivity()).showLoading();
        ((MapActivity) getActivity()).disableDrawButton();
        new Thread() {
            @Override
            public void run() {
                // Holds the fragment monitor, the same lock used by clearMapItems and
                // findListingHomesInList, so those cannot interleave with the merge.
                synchronized (MapFragment.this) {
                // May shrink mListing and add the survivors to this batch; clearMapItems then
                // nulls mListing, so the list is rebuilt just below.
                removeOldMarkers(partialListing);
                if (mListing == null) {
                    mListing = new ArrayList<>();
                }
                if (partialListing != null) {
                    // Runs before the batch is appended, so alreadyIn compares only against
                    // listings from earlier batches.
                    retrieveGeoListingHomes(partialListing);
                }
                if (partialListing != null) {
                    mListing.addAll(partialListing);
                }
                if (mMarkersList != null) {
                    Set<LatLng> keys = new ArraySet<>();
                    // Keys are copied into a snapshot set before iteration.
                    keys.addAll(((AbstractMap<LatLng, Listing>) mMarkersList).keySet());
                    Iterator<LatLng> it = keys.iterator();
                    List<MapItem> mapItems = new ArrayList<>();
                    while (it.hasNext()) {
                        LatLng latLng = it.next();
                        if (latLng != null) {
                            mapItems.add(new MapItem(latLng, mMarkersList.get(latLng)));
                            totalMarkers++;
                        }
                    }
                    // Only posts the items; clustering happens later on the UI thread.
                    addItemsToCluster(mapItems);
                }
                }
                mView.hideLoading();
                mView.enableDrawButton();
            }
        }.start();
    }

    /**
     * Spins the marker by 2 degrees per run, re-posting every 16 ms until 200 ms have passed (some
     * 14 runs, about 28 degrees), then sets its visibility. The Handler binds to the calling
     * thread's Looper, so this must be called on a thread that has one.
     */
    public void animateMarker(final Marker marker, final boolean hideMarker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        final long DURATION_MS = 200;
        final Interpolator interpolator = new LinearInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation(elapsed / (float) DURATION_MS);

                // The turn is applied on every run, including the final one that sets visibility.
                marker.setRotation(marker.getRotation() + 2f);

                if (t < 1.0) {
                    // Post again 16ms later.
                    handler.postDelayed(this, 16);
                } else {
                    if (hideMarker) {
                        marker.setVisible(false);
                    } else {
                        marker.setVisible(true);
                    }
                }
            }
        });
    }

    /**
     * When the camera target has latitude or longitude exactly 0, the map has not been placed yet,
     * so the camera jumps to the first partner listing with coordinates. Otherwise it centres on
     * the bounding box of the listings: once per province search, and once for searches with no
     * location type. The flags stop later pages from re-centring.
     */
    public void moveCamera(ArrayList<Listing> listing) {
        if (mMap != null && mMap.getCameraPosition() != null) {
            if (mMap.getCameraPosition().target.latitude == 0 || mMap.getCameraPosition().target.longitude == 0) {
                for (Listing elem : listing) {
                    if (elem.getListingType() == EnumListingType.PARTNER_LISTING && elem.getPartnerListing().getCoordinates() != null
                            && elem.getPartnerListing().getCoordinates().getLatitude() != null &&
                            elem.getPartnerListing().getCoordinates().getLongitude() != null) {
                        // 6.1 is just above the search zoom gate, so the next camera idle can
                        // still start searches.
                        mZoom = MINIMAL_ZOOM_LEVEL_TO_SEARCH + (float) 0.1;
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(Double.parseDouble(elem.getPartnerListing().getCoordinates().getLatitude()),
                                        Double.parseDouble(elem.getPartnerListing().getCoordinates().getLongitude())), mZoom));
                        break;
                    }
                }
            } else {
                zoomCounter = zoomCounter - 0.00001f;
                SearchParameters searchParameters = mListingResultsPresenter.getSearchParameters();
                if (searchParameters.getFilters().getLocation() != null &&
                        searchParameters.getFilters().getLocation().getType() != null &&
                        searchParameters.getFilters().getLocation().getType().toString().equals("PROVINCE")) {
                    if (!provinceMapCentered) {
                        provinceMapCentered = true;
                        calculateListCenter(listing);
                    }
                } else {
                    if (searchParameters.getFilters().getLocation() == null || searchParameters.getFilters().getLocation().getType() == null) {
                        if (!noLocationMapCentered) {
                            noLocationMapCentered = true;
                            calculateListCenter(listing);
                        }
                    }
                }
                // Any search other than a province clears the flag, so the next province search
                // centres again.
                if (searchParameters.getFilters().getLocation() != null &&
                        searchParameters.getFilters().getLocation().getType() != null &&
                        searchParameters.getFilters().getLocation().getType().toString().equals("PROVINCE")) {
                } else {
                    provinceMapCentered = false;
                }
            }
        }
    }

    public void setPresenter(ListingResultsPresenter listingResultsPresenter) {
        mListingResultsPresenter = listingResultsPresenter;
        // The cap is unboxed in removeOldMarkers, so this must run before addItems gets its first
        // batch.
        maxNumberOfMarkersOnScreen = mListingResultsPresenter.getMaxNumberOfMarkersOnScreen();
    }

    /**
     * Finds the first item marker at exactly the listing's coordinates. After 600 ms it hides the
     * marker, tells the presenter, and offers an undo snackbar. Listings without both coordinates
     * are ignored.
     */
    public void discardListingFromMap(final Listing partnerListingHome) {
        if (partnerListingHome.getPartnerListing().getCoordinates().getLatitude() == null ||
                partnerListingHome.getPartnerListing().getCoordinates().getLongitude() == null) {
            return;
        }
        final LatLng latLng = convertCoordinatesToLatLng(partnerListingHome.getPartnerListing().getCoordinates());
        for (final Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
            if (latLng != null && Double.compare(latLng.longitude, marker.getPosition().longitude) == 0 &&
                    Double.compare(latLng.latitude, marker.getPosition().latitude) == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marker.setVisible(false);

                        // Resolves to the stored instance with the same id, so the presenter and
                        // undo act on the copy the map holds.
                        Listing found = findListingHomesInList(partnerListingHome);
                        mListingResultsPresenter.discardListing(found, true);
                        onRemovedMarker(found, marker);
                    }
                }, 600);

                break;
            }
        }
    }

    /**
     * Copies the favourite flag onto the stored listing and swaps the marker icon. It does nothing
     * before the clusterer exists or when no marker matches the coordinates.
     */
    public void updateMarkerIcon(Listing listing) {
        if(mClusterManager != null) {
            if (listing.getPartnerListing().getCoordinates().getLatitude() == null ||
                    listing.getPartnerListing().getCoordinates().getLongitude() == null) {
                return;
            }
            LatLng latLng = convertCoordinatesToLatLng(listing.getPartnerListing().getCoordinates());
            for (Marker marker : mClusterManager.getMarkerCollection().getMarkers()) {
                if (latLng != null && Double.compare(latLng.longitude, marker.getPosition().longitude) == 0 &&
                        Double.compare(latLng.latitude, marker.getPosition().latitude) == 0) {
                    Listing listingToUpdate = findListingHomesInList(listing);
                    listingToUpdate.getPartnerListing().setIsFavorite(listing.getPartnerListing().isFavorite());
                    updateIcon(listing, marker);
                    return;
                }
            }
        }
    }

    public boolean isListEmpty() {
        // Null only until the first batch arrives; a batch with no valid coordinates leaves an
        // empty map, and this then returns false.
        return mMarkersList == null;
    }

    /**
     * Adds the "me" marker and centres on it when the search parameters give coordinates. The
     * camera is left alone when a polygon exists, so drawInitialPolyline can fit it instead. The
     * info window adapter is installed in every case, and setUpClusterer passes it to the
     * renderer, so this call must come first.
     */
    public void setCurrentLocationMarker() {
        if (setCoordinates()) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(mLat, mLong)).title(getResources().getString(R.string.my_location_map_text));
            // The drawable is cast to BitmapDrawable, so this resource must be a bitmap.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) ContextCompat.getDrawable(getContext(),
                    R.drawable.map_icon_me)).getBitmap()));
            mMap.addMarker(markerOptions);
            if (finalPolyline == null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLat, mLong), mZoom));
            }
        }
        mMapMarkerInfoAdapter = new MapMarkerInfoAdapter(getContext());
        mMap.setInfoWindowAdapter(mMapMarkerInfoAdapter);
    }

    /**
     * Drops the stored listings under the fragment lock, then on the UI thread wipes the map and
     * the cluster items and redraws the search polygon. The location marker is not re-added, and
     * mMarkersList is left as it is.
     */
    public synchronized void clearMapItems() {
        mListing = null;
        mView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null) {
                    mMap.clear();
                }
                mClusterManager.clearItems();
                drawPolyline();
            }
        });
    }

    public int getTotalMarkers() {
        return totalMarkers;
    }

    /**
     * Great-circle distance in metres from Location.distanceBetween, written into the first array
     * slot.
     */
    public double calculationByDistance(LatLng StartLatLng, LatLng EndLatLng) {
        float[] results = new float[1];
        Location.distanceBetween(StartLatLng.latitude, StartLatLng.longitude, EndLatLng.latitude, EndLatLng.longitude, results);
        return results[0];
    }

    private void addItemsToCluster(final List<MapItem> itemsToAdd) {
        mView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClusterManager != null) {
                    mClusterManager.addItems(itemsToAdd);
                    mClusterManager.cluster();
                }
            }
        });
    }

    /**
     * The map arrives later through onMapReady; until then mMap stays null.
     */
    private void setUpMapIfNeeded() {
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            supportMapFragment.getMapAsync(this);
        }
        mZoom = 13f;
    }

    /**
     * Order matters: the info window adapter must exist before the renderer is built, and the
     * clusterer's listeners must be set before markers are added.
     */
    private void setUpMap() {
        setCurrentLocationMarker();
        setUpClusterer();
        drawInitialPolyline();
    }

    public void drawInitialPolyline() {
        if (finalPolyline != null && finalPolyline.size() != 0) {
            drawPolyline();
            calculatePolylineCenter();
        }
    }

    /*
    * Returns the map zoom that fits the received boundaries
    */
    private float getZoomLevel(double minLat, double minLong, double maxLat, double maxLong) {

        float[] results = new float[1];
        Location.distanceBetween((minLat + maxLat) / 2, (minLong + maxLong) / 2, minLat, minLong, results);
        Circle circle = mMap.addCircle(new CircleOptions().center(new LatLng(latitude, longitude)).radius(results[0]).strokeColor(Color.RED));
        circle.setVisible(false);
        double scale = circle.getRadius() / 500;
        return (float) (16 - Math.log(scale) / Math.log(2));
    }

    /*
    * Takes the coordinates and zoom from the search location so that we can pass them to the map camera later on
    */
    private boolean setCoordinates() {
        SearchParameters sp = mListingResultsPresenter.getSearchParameters();
        if (sp.getFilters().getLocation() != null) {
            if (sp.getFilters().getLocation().getCoordinates() != null &&
                    sp.getFilters().getLocation().getCoordinates().getLatitude() != null &&
                    sp.getFilters().getLocation().getCoordinates().getLongitude() != null) {
                mLat = Double.parseDouble(sp.getFilters().getLocation().getCoordinates().getLatitude());
                mLong = Double.parseDouble(sp.getFilters().getLocation().getCoordinates().getLongitude());
                if (sp.getFilters().getLocation().getZoom() != null) {
                    mZoom = Float.parseFloat(sp.getFilters().getLocation().getZoom());
                } else {
                    mZoom = 13f;
                }
                return true;
            } else {
                if (sp.getFilters().getLocation().getUserLocation() != null &&
                        sp.getFilters().getLocation().getUserLocation().getCoordinates().getLatitude() != null &&
                        sp.getFilters().getLocation().getUserLocation().getCoordinates().getLongitude() != null) {
                    mLat = Double.parseDouble(sp.getFilters().getLocation().getUserLocation().getCoordinates().getLatitude());
                    mLong = Double.parseDouble(sp.getFilters().getLocation().getUserLocation().getCoordinates().getLongitude());
                    mZoom = 13f;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the cluster manager and renderer only once and routes marker and info window clicks
     * through the manager; camera idles go to this fragment.
     */
    private void setUpClusterer() {
        if (mClusterManager == null) {
            mClusterManager = new ClusterManager<>(this.getContext(), mMap);

            itemRenderer = new MapItemRenderer(getContext(), mMap, mMapMarkerInfoAdapter, mClusterManager, mListingResultsPresenter);
            mClusterManager.setRenderer(itemRenderer);
            mMap.setOnCameraIdleListener(this);
            mMap.setOnMarkerClickListener(mClusterManager);
            mMap.setOnInfoWindowClickListener(mClusterManager);
            mClusterManager.setOnClusterItemInfoWindowClickListener(this);

            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapItem>() {
                @Override
                public boolean onClusterItemClick(MapItem item) {
                    // Returning true consumes the click, so the map's default marker handling does
                    // not run after the drawer opens with this single item.
                    setItemAsSelected(item);
                    Collection<MapItem> markers = new HashSet<>();
                    markers.add(item);
                    mView.openDrawerWithData(markers);
                    return true;
                }
            });

            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapItem>() {
                @Override
                public boolean onClusterClick(Cluster<MapItem> cluster) {
                    // Opens the drawer with every item in the cluster and clears any highlighted
                    // single marker.
                    mView.openDrawerWithData(cluster.getItems());
                    unmarkLastMarkerSelected();
                    return true;
                }
            });

            mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    mView.hideBottomSheet();
                    unmarkLastMarkerSelected();
                }
            });
            // Runs the merge once the clusterer exists, so any marker map from earlier batches is
            // re-added to the new manager.
            addItems(null);
        }
    }

    /**
     * Restores the previous selection, then gives the selected icon to each marker at exactly the
     * item's position, unless the listing is a favourite. The last matching marker is remembered.
     */
    private void setItemAsSelected(MapItem markerClusterItem) {
        Collection<Marker> markerCollection = mClusterManager.getMarkerCollection().getMarkers();
        Iterator<Marker> it = markerCollection.iterator();
        unmarkLastMarkerSelected();
        while (it.hasNext()) {
            Marker marker = it.next();
            if (!Boolean.TRUE.equals(markerClusterItem.getListingHomesInfo().getPartnerListing().isFavorite()) &&
                    marker.getPosition().latitude == markerClusterItem.getPosition().latitude
                    && marker.getPosition().longitude == markerClusterItem.getPosition().longitude) {
                marker.setIcon(this.getMarkerIconFromDrawable(ContextCompat.getDrawable(getContext(), R.drawable.map_icon_selected)));
                lastMarkerSelected = marker;
            }
        }
    }

    /**
     * Puts the normal icon back on the remembered marker. If setIcon throws
     * IllegalArgumentException, the error is only logged and the reference is kept.
     */
    private void unmarkLastMarkerSelected() {
        if (lastMarkerSelected != null) {
            try {
                BitmapDescriptor icon = getMarkerIconFromDrawable(ContextCompat.getDrawable(
                        getContext(), R.drawable.map_icon_piso_normal));
                lastMarkerSelected.setIcon(icon);
            } catch (IllegalArgumentException exception) {
                Log.d("MapFragment", "Cannot change old selected marker but, it doesn't matter. Don't panic, everything is fine :)");
            }
        }
    }

    /**
     * Corners in the order NE, NW, SW, SE, going round the box anticlockwise with north up.
     */
    private List<Coordinates> getBoundary(LatLngBounds latLngBounds) {
        List<Coordinates> boundary = new ArrayList<>();
        boundary.add(new Coordinates(String.valueOf(latLngBounds.northeast.latitude), String.valueOf(latLngBounds.northeast.longitude)));
        boundary.add(new Coordinates(String.valueOf(latLngBounds.northeast.latitude), String.valueOf(latLngBounds.southwest.longitude)));
        boundary.add(new Coordinates(String.valueOf(latLngBounds.southwest.latitude), String.valueOf(latLngBounds.southwest.longitude)));
        boundary.add(new Coordinates(String.valueOf(latLngBounds.southwest.latitude), String.valueOf(latLngBounds.northeast.longitude)));

        return boundary;
    }

    private double roundDecimals(double total) {
        // Locale.US forces a dot as the decimal separator, which Double.valueOf needs; 13.456
        // becomes 13.46.
        return Double.valueOf(String.format(Locale.US, "%.2f", total));
    }

    /**
     * Resets the marker map for each batch and keeps only partner listings that are not discarded,
     * have both coordinates non-empty, and have an id not already stored from earlier batches.
     */
    private void retrieveGeoListingHomes(ArrayList<Listing> ListingsFound) {
        if (mMarkersList == null) {
            mMarkersList = new ConcurrentHashMap<>();
        } else {
            mMarkersList.clear();
        }

        for (Listing listing : ListingsFound) {
            if (listing.getListingType() == EnumListingType.PARTNER_LISTING &&
                    (listing.getPartnerListing().getIsDiscarded() == null || !listing.getPartnerListing().getIsDiscarded()) &&
                    listing.getPartnerListing().getCoordinates() != null &&
                    !TextUtils.isEmpty(listing.getPartnerListing().getCoordinates().getLatitude()) &&
                    !TextUtils.isEmpty(listing.getPartnerListing().getCoordinates().getLongitude()) &&
                    !alreadyIn(listing)) {
                LatLng latLng = new LatLng(Double.parseDouble(listing.getPartnerListing().getCoordinates().getLatitude()),
                        Double.parseDouble(listing.getPartnerListing().getCoordinates().getLongitude()));
                mMarkersList.put(latLng, listing);
            }
        }
    }

    /**
     * Matches by partner id against a copy of mListing, so the scan does not iterate the live
     * list; non-partner entries are skipped.
     */
    private boolean alreadyIn(Listing l) {
        List<Listing> mListingAux = new ArrayList<>();
        mListingAux.addAll(mListing);
        for (Listing listing : mListingAux) {
            if (listing.getListingType() == EnumListingType.PARTNER_LISTING) {
                if (listing.getPartnerListing().getId() != null &&
                        listing.getPartnerListing().getId().compareTo(l.getPartnerListing().getId()) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private LatLng convertCoordinatesToLatLng(Coordinates coordinates) {
        if (coordinates.getLatitude() != null && coordinates.getLongitude() != null) {
            double lat = Double.parseDouble(coordinates.getLatitude());
            double lng = Double.parseDouble(coordinates.getLongitude());
            return new LatLng(lat, lng);
        } else {
            return null;
        }
    }

    /**
     * Returns the stored listing with the same partner id, or the argument itself when none
     * matches or its id is null.
     */
    private synchronized Listing findListingHomesInList(Listing listing) {
        if (listing.getPartnerListing().getId() != null) {
            for (Listing partnerListingHomesInList : mListing) {
                if (partnerListingHomesInList.getPartnerListing().getId() != null &&
                        partnerListingHomesInList.getPartnerListing().getId().compareTo(listing.getPartnerListing().getId()) == 0) {
                    return partnerListingHomesInList;
                }
            }
        }
        return listing;
    }

    /**
     * A favourite gets the favourite icon and clears the selection, so a later unmark cannot
     * overwrite it with the normal icon. Any other listing gets the selected icon and becomes the
     * selection.
     */
    private void updateIcon(Listing partnerListingHomes, Marker marker) {
        Drawable iconDrawable;
        if (Boolean.TRUE.equals(partnerListingHomes.getPartnerListing().isFavorite())) {
            iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_icon_favorite);
            lastMarkerSelected = null;
        } else {
            iconDrawable = ContextCompat.getDrawable(getContext(), R.drawable.map_icon_selected);
            lastMarkerSelected = marker;
        }
        marker.setIcon(this.getMarkerIconFromDrawable(iconDrawable));
    }

    /**
     * Renders the drawable at its intrinsic size into an ARGB bitmap, which works for any Drawable
     * type. Bitmap.createBitmap throws when either intrinsic size is not positive.
     */
    private BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * The undo action asks the presenter to restore the listing, shows the marker again and
     * records a tracking event.
     */
    private void onRemovedMarker(final Listing partnerListingHome, final Marker marker) {
        Snackbar snackBar = Snackbar.make(mView.findViewById(R.id.container), R.string.text_listing_dismissed, Snackbar.LENGTH_LONG)
                .setAction(R.string.text_listing_removed_undo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListingResultsPresenter.removeListingDiscarded(partnerListingHome, true);
                        marker.setVisible(true);
                        TrackingUtils.trackEvent(getActivity(), "ENGAGEMENT", "LISTING", "UNDO");
                    }
                });
        snackBar.show();
    }

    /**
     * Spins the first marker in the item collection and leaves it visible.
     */
    private void animateMarkerAdded() {
        Collection<Marker> markerCollection = mClusterManager.getMarkerCollection().getMarkers();
        Iterator<Marker> it = markerCollection.iterator();
        if (it.hasNext()) {
            this.animateMarker(it.next(), false);
        }
    }

    /**
     * Runs only when the stored list exceeds the cap and the batch is non-empty. It calls
     * remove(i) for i from 0 to cap/2 - 1, and each removal shifts later entries down: with cap 4
     * and [a,b,c,d,e], remove(0) gives [b,c,d,e] and remove(1) then gives [b,d,e]. The survivors
     * join the batch and the map is cleared, so they are re-added as new markers.
     */
    private void removeOldMarkers(ArrayList<Listing> partialListing) {
        if (mListing != null && mListing.size() > maxNumberOfMarkersOnScreen && partialListing.size() != 0) {
            for (int i = 0; i <= (maxNumberOfMarkersOnScreen / 2) - 1; i++) {
                mListing.remove(i);
            }
            mListing.trimToSize();
            partialListing.addAll(mListing);
            clearMapItems();
        }
    }

    /**
     * Rebuilds the search polygon from finalPolyline, which is needed after each mMap.clear().
     */
    private void drawPolyline() {
        if(finalPolyline != null) {
            PolygonOptions options = new PolygonOptions();
            options.strokeColor(ContextCompat.getColor(mView, R.color.primary_dark_translucent));
            options.strokeWidth(4);
            options.fillColor(ContextCompat.getColor(mView, R.color.primary_dark_very_translucent));

            for (Coordinates coordinates : finalPolyline) {
                options.add(new LatLng(Double.valueOf(coordinates.getLatitude()), Double.valueOf(coordinates.getLongitude())));
            }

            mMap.addPolygon(options);
        }
    }

    //Enables the drawing mode and clears the map.
    public void drawPolylineMode() {
        isMapDrawable = true;
        val = new ArrayList<>();
        clearMapItems();
    }

    /**
     * Removes the area filter, sends the activity a null polygon with the visible bounds, and
     * clears the map.
     */
    public void stopDrawingPolyline() {
        isMapDrawable = false;
        finalPolyline = null;
        ((MapActivity) getActivity()).setPolylineSearchParameter(finalPolyline, getBoundary(mMap.getProjection().getVisibleRegion().latLngBounds));
        clearMapItems();
    }

    public void setInitialPolygon(List<Coordinates> polygon) {
        // Meant to be set before the map is ready, so drawInitialPolyline can draw and fit the
        // polygon.
        this.finalPolyline = polygon;
    }

    /**
     * Builds a bounding box from the location coordinates of partner listings and centres the
     * camera on it one zoom level wider. The first listing seeds the box without the zero check;
     * later entries with latitude or longitude exactly 0 are skipped. Example: latitudes 40.0 to
     * 40.4 and longitudes -3.8 to -3.6 centre on (40.2, -3.7).
     */
    private void calculateListCenter(ArrayList<Listing> listings) {
        double minLat = Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        if (listings.get(0).getListingType() == EnumListingType.PARTNER_LISTING && listings.get(0).getPartnerListing().getLocation() != null &&
                listings.get(0).getPartnerListing().getLocation().getCoordinates() != null) {
            minLat = Double.valueOf(listings.get(0).getPartnerListing().getLocation().getCoordinates().getLatitude());
            maxLat = minLat;
            minLng = Double.valueOf(listings.get(0).getPartnerListing().getLocation().getCoordinates().getLongitude());
            maxLng = minLng;
        }
        for (int i = 1; i < listings.size(); i++) {
            if (listings.get(i).getListingType() == EnumListingType.PARTNER_LISTING && listings.get(i).getPartnerListing().getLocation() != null &&
                    listings.get(i).getPartnerListing().getLocation().getCoordinates() != null) {
                double lat = Double.valueOf(listings.get(i).getPartnerListing().getLocation().getCoordinates().getLatitude());
                double lng = Double.valueOf(listings.get(i).getPartnerListing().getLocation().getCoordinates().getLongitude());
                if (lat != 0 && lng != 0) {
                    if (lat < minLat) {
                        minLat = lat;
                    }
                    if (lng < minLng) {
                        minLng = lng;
                    }
                    if (lat > maxLat) {
                        maxLat = lat;
                    }
                    if (lng > maxLng) {
                        maxLng = lng;
                    }
                }
            }
        }
        // If no listing qualified, the seeds stay at MAX and -MAX, min exceeds max, and the camera
        // is left alone.
        if (minLat > maxLat || minLng > maxLng) {
            return;
        }
        float zoomLevel = getZoomLevel(minLat, minLng, maxLat, maxLng);
        // One level out leaves a margin around the outermost listings.
        zoomLevel--;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoomLevel));
    }

    /**
     * Needs a non-empty finalPolyline, which drawInitialPolyline checks first. The fit uses the
     * plain zoom from getZoomLevel, with no extra zoom out.
     */
    private void calculatePolylineCenter() {
        double minLat, minLng, maxLat, maxLng;
        minLat = maxLat = Double.valueOf(finalPolyline.get(0).getLatitude());
        minLng = maxLng = Double.valueOf(finalPolyline.get(0).getLongitude());
        for (int i = 1; i < finalPolyline.size(); i++) {
            double lat = Double.valueOf(finalPolyline.get(i).getLatitude());
            double lng = Double.valueOf(finalPolyline.get(i).getLongitude());

            if (lat < minLat) {
                minLat = lat;
            }
            if (lng < minLng) {
                minLng = lng;
            }
            if (lat > maxLat) {
                maxLat = lat;
            }
            if (lng > maxLng) {
                maxLng = lng;
            }
        }

        float zoomLevel = getZoomLevel(minLat, minLng, maxLat, maxLng);

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2), zoomLevel));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (isMapDrawable == true) {
            float x = event.getX();
            float y = event.getY();
            int x_co = Math.round(x);
            int y_co = Math.round(y);
            Point x_y_points = new Point(x_co, y_co);
            // The projection converts the touch pixel to a map position, so the stroke follows the
            // map under the finger.
            LatLng latLng = mMap.getProjection().fromScreenLocation(x_y_points);
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            int action = event.getAction();
            switch (action) {
                // DOWN and MOVE fall through to the UP branch, which flips screenLeave to true. A
                // real ACTION_UP then finds it true, resets the segment indexes and closes the
                // polygon.
                case MotionEvent.ACTION_DOWN:
                    screenLeave = false;
                    // fall through
                case MotionEvent.ACTION_MOVE:
                    val.add(new LatLng(latitude, longitude));
                    screenLeave = false;
                    drawMap();
                    // fall through
                case MotionEvent.ACTION_UP:
                    if (screenLeave == false)
                        screenLeave = true;
                    else {
                        isMapDrawable = false;
                        source = 0;
                        destination = 1;
                        drawFinalPolygon();
                    }
                    break;
            }
            // While drawing, every event is consumed so the map does not pan; otherwise false lets
            // the event pass on.
            return true;
        } else return false;
    }

}
