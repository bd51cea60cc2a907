// Stand-in for the Maps SDK's GoogleMap (play-services-maps): the real one is a proxy to the map
// renderer that Play services' own app hands out through getMapAsync, which does not run under
// Robolectric. This one keeps the markers, circles, polygons, polylines and tile overlays, the
// camera, the map type and style in memory. Its MapView draws them (no map tiles), and turns taps
// and drags into the calls a map makes: marker click (by default the info window opens and the
// camera centres on the marker), info window click, map click, and camera idle after every camera
// change once the map has a size.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mView;
    final List<Marker> mMarkers = new ArrayList<>();
    final List<Circle> mCircles = new ArrayList<>();
    final List<Polygon> mPolygons = new ArrayList<>();
    final List<Polyline> mPolylines = new ArrayList<>();
    private final List<TileOverlay> mTileOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    int mMapType = MAP_TYPE_NORMAL;
    private MapStyleOptions mStyle;
    private int mNextMarkerId;

    private OnCameraIdleListener mCameraIdleListener;
    private OnMapClickListener mMapClickListener;
    private OnMarkerClickListener mMarkerClickListener;
    private OnMarkerDragListener mMarkerDragListener;
    private OnInfoWindowClickListener mInfoWindowClickListener;
    private OnInfoWindowLongClickListener mInfoWindowLongClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    private Marker mInfoWindowMarker;
    private boolean mIdlePending;

    GoogleMap(MapView view) {
        mView = view;
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition camera = update.mMove.apply(mCamera, mView.getWidth(), mView.getHeight(), density());
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, camera.zoom));
        mCamera = new CameraPosition(camera.target, zoom, camera.tilt, camera.bearing);
        update();
        scheduleCameraIdle();
    }

    /**
     * The camera lands where moveCamera puts it; the stand-in does not animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        mPolylines.add(polyline);
        update();
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        mPolygons.add(polygon);
        update();
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(this, options);
        mCircles.add(circle);
        update();
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, "m" + mNextMarkerId++, options);
        mMarkers.add(marker);
        update();
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay();
        mTileOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        hideInfoWindow(mInfoWindowMarker);
        mMarkers.clear();
        mCircles.clear();
        mPolygons.clear();
        mPolylines.clear();
        mTileOverlays.clear();
        update();
    }

    public void setMapType(int type) {
        mMapType = type;
        update();
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight(), density());
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mStyle = style;
        return true;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        mCameraIdleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        mMarkerDragListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        mInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
        mInfoWindowLongClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    //region called by the stand-in markers and shapes
    /**
     * Something shown on the map changed: the map is drawn again.
     */
    public void update() {
        mView.refresh();
    }

    public void remove(Object mapObject) {
        if (mapObject == mInfoWindowMarker) {
            hideInfoWindow(mInfoWindowMarker);
        }
        mMarkers.remove(mapObject);
        mCircles.remove(mapObject);
        update();
    }

    /**
     * As the real map: the adapter's window, else its contents in the default frame, else the
     * title and snippet (no window for a marker without a title). One window at a time.
     */
    public void showInfoWindow(Marker marker) {
        View window = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoWindow(marker) : null;
        boolean framed = false;
        if (window == null) {
            window = mInfoWindowAdapter != null ? mInfoWindowAdapter.getInfoContents(marker) : null;
            framed = true;
        }
        if (window == null && marker.getTitle() == null) {
            return;
        }
        mInfoWindowMarker = marker;
        mView.showInfoWindow(marker, window, framed);
    }

    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == mInfoWindowMarker) {
            mInfoWindowMarker = null;
            mView.hideInfoWindow();
        }
    }

    public boolean isInfoWindowShown(Marker marker) {
        return marker == mInfoWindowMarker;
    }
    //endregion

    //region called by the MapView
    Marker getInfoWindowMarker() {
        return mInfoWindowMarker;
    }

    void onMarkerTapped(Marker marker) {
        if (mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        showInfoWindow(marker);
        mCamera = new CameraPosition(marker.getPosition(), mCamera.zoom, mCamera.tilt, mCamera.bearing);
        update();
        scheduleCameraIdle();
    }

    void onInfoWindowTapped() {
        if (mInfoWindowClickListener != null) {
            mInfoWindowClickListener.onInfoWindowClick(mInfoWindowMarker);
        }
    }

    void onMapTapped(Point point) {
        hideInfoWindow(mInfoWindowMarker);
        if (mMapClickListener != null) {
            mMapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    /**
     * A drag of the map by a finger: the camera follows it.
     */
    void scrollBy(float dx, float dy) {
        Point center = new Point(Math.round(mView.getWidth() / 2f + dx), Math.round(mView.getHeight() / 2f + dy));
        mCamera = new CameraPosition(getProjection().fromScreenLocation(center), mCamera.zoom, mCamera.tilt, mCamera.bearing);
        update();
    }

    /**
     * The idle listener hears of the camera once it has stopped and the map has been laid out;
     * changes made meanwhile give a single call.
     */
    void scheduleCameraIdle() {
        if (mIdlePending) {
            return;
        }
        mIdlePending = true;
        mView.post(new Runnable() {
            @Override
            public void run() {
                if (mView.getWidth() == 0 || mView.getHeight() == 0) {
                    mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (right > left && bottom > top) {
                                mView.removeOnLayoutChangeListener(this);
                                mIdlePending = false;
                                scheduleCameraIdle();
                            }
                        }
                    });
                    return;
                }
                mIdlePending = false;
                if (mCameraIdleListener != null) {
                    mCameraIdleListener.onCameraIdle();
                }
            }
        });
    }
    //endregion

    private float density() {
        return mView.getResources().getDisplayMetrics().density;
    }
}
