// Stand-in for the Maps SDK's MapView (play-services-maps): the real one shows the map renderer
// of Play services' own app, which does not run under Robolectric. This one makes a GoogleMap
// stand-in on onCreate, hands it to the getMapAsync callbacks (posted, as the real one), and draws
// it: a plain background for the map type, then circles, polygons and polylines, then each visible
// marker as an image view (its title as content description, the Marker as tag) and the open info
// window as an image of its view (its texts as content description). A tap on a marker, on the
// info window or on the map, and a drag of the map, reach the map as on a phone.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private GoogleMap mMap;
    private final List<OnMapReadyCallback> mCallbacks = new ArrayList<>();
    private final List<View> mMarkerViews = new ArrayList<>();
    private ImageView mInfoWindowView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * The Bundle is ignored in this stub, so no camera or other map state is restored from it,
     * unlike the real MapView, which reads its saved state; a second call keeps the map it already
     * has and only delivers waiting callbacks.
     */
    public final void onCreate(Bundle savedInstanceState) {
        if (mMap == null) {
            mMap = new GoogleMap(this);
        }
        deliverMap();
    }

    /**
     * Empty in this stub, like onPause and onLowMemory below, while the real MapView forwards each
     * of these lifecycle calls to its map renderer.
     */
    public final void onResume() {
    }

    public final void onPause() {
    }

    /**
     * Only drops callbacks not yet delivered; the map, its markers, shapes and views stay in
     * place, unlike the real MapView, whose onDestroy releases the map.
     */
    public final void onDestroy() {
        mCallbacks.clear();
    }

    public final void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        mCallbacks.add(callback);
        deliverMap();
    }

    private void deliverMap() {
        if (mMap == null || mCallbacks.isEmpty()) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                List<OnMapReadyCallback> callbacks = new ArrayList<>(mCallbacks);
                mCallbacks.clear();
                for (OnMapReadyCallback callback : callbacks) {
                    callback.onMapReady(mMap);
                }
                // The map has loaded at its first camera.
                mMap.scheduleCameraIdle();
            }
        });
    }

    //region drawing
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMap != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /**
     * Places the marker views and the info window for the current camera and redraws the shapes.
     */
    void refresh() {
        for (View view : mMarkerViews) {
            removeView(view);
        }
        mMarkerViews.clear();
        Projection projection = mMap.getProjection();
        for (final Marker marker : mMap.mMarkers) {
            if (!marker.isVisible()) {
                continue;
            }
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().getBitmap(getResources()) : null;
            ImageView view = new ImageView(getContext());
            int width;
            int height;
            if (icon != null) {
                view.setImageBitmap(icon);
                width = icon.getWidth();
                height = icon.getHeight();
            } else {
                view.setBackgroundColor(Color.RED);
                width = height = Math.round(12 * getResources().getDisplayMetrics().density);
            }
            Point point = projection.toScreenLocation(marker.getPosition());
            view.setTranslationX(point.x - marker.getAnchorU() * width);
            view.setTranslationY(point.y - marker.getAnchorV() * height);
            view.setRotation(marker.getRotation());
            view.setContentDescription(marker.getTitle());
            view.setTag(marker);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMap.onMarkerTapped(marker);
                }
            });
            mMarkerViews.add(view);
            addView(view, new LayoutParams(width, height));
        }
        placeInfoWindow(projection);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mMap != null) {
            canvas.drawColor(backgroundColor());
            Projection projection = mMap.getProjection();
            for (Circle circle : mMap.mCircles) {
                if (circle.isVisible()) {
                    Point center = projection.toScreenLocation(circle.getCenter());
                    float radius = (float) (circle.getRadius() / projection.metersPerPixel(circle.getCenter().latitude));
                    fill(circle.getFillColor());
                    canvas.drawCircle(center.x, center.y, radius, mPaint);
                    stroke(circle.getStrokeColor(), circle.getStrokeWidth());
                    canvas.drawCircle(center.x, center.y, radius, mPaint);
                }
            }
            for (Polygon polygon : mMap.mPolygons) {
                Path path = path(projection, polygon.getPoints());
                path.close();
                fill(polygon.getFillColor());
                canvas.drawPath(path, mPaint);
                stroke(polygon.getStrokeColor(), polygon.getStrokeWidth());
                canvas.drawPath(path, mPaint);
            }
            for (Polyline polyline : mMap.mPolylines) {
                stroke(polyline.getColor(), polyline.getWidth());
                canvas.drawPath(path(projection, polyline.getPoints()), mPaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    private int backgroundColor() {
        switch (mMap.mMapType) {
            case GoogleMap.MAP_TYPE_NONE:
                return Color.TRANSPARENT;
            case GoogleMap.MAP_TYPE_SATELLITE:
            case GoogleMap.MAP_TYPE_HYBRID:
                return Color.rgb(60, 74, 58);
            default:
                return Color.rgb(236, 232, 222);
        }
    }

    private Path path(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = projection.toScreenLocation(points.get(i));
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        return path;
    }

    private void fill(int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    private void stroke(int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
    }
    //endregion

    //region info window
    /**
     * Like the real map, the window is an image of the view taken now: later changes to the view
     * show once the window is shown again.
     */
    void showInfoWindow(Marker marker, View window, boolean framed) {
        hideInfoWindow();
        View content = window != null ? window : defaultContents(marker);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        if (framed) {
            FrameLayout frame = new FrameLayout(getContext());
            int padding = Math.round(8 * getResources().getDisplayMetrics().density);
            frame.setPadding(padding, padding, padding, padding);
            frame.setBackgroundColor(Color.WHITE);
            frame.addView(content);
            content = frame;
        }
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = Math.max(1, content.getMeasuredWidth());
        int height = Math.max(1, content.getMeasuredHeight());
        content.layout(0, 0, width, height);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(image));

        mInfoWindowView = new ImageView(getContext());
        mInfoWindowView.setImageBitmap(image);
        mInfoWindowView.setContentDescription(texts(content, new StringBuilder()).toString().trim());
        // Above the markers, and first in the views so that it is found before them.
        mInfoWindowView.setTranslationZ(1);
        mInfoWindowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.onInfoWindowTapped();
            }
        });
        addView(mInfoWindowView, 0, new LayoutParams(width, height));
        placeInfoWindow(mMap.getProjection());
    }

    void hideInfoWindow() {
        if (mInfoWindowView != null) {
            removeView(mInfoWindowView);
            mInfoWindowView = null;
        }
    }

    private void placeInfoWindow(Projection projection) {
        Marker marker = mMap.getInfoWindowMarker();
        if (mInfoWindowView == null || marker == null) {
            return;
        }
        Point point = projection.toScreenLocation(marker.getPosition());
        int markerTop = point.y;
        for (View view : mMarkerViews) {
            if (view.getTag() == marker) {
                markerTop = Math.round(view.getTranslationY());
            }
        }
        ViewGroup.LayoutParams params = mInfoWindowView.getLayoutParams();
        mInfoWindowView.setTranslationX(point.x - params.width / 2f);
        mInfoWindowView.setTranslationY(markerTop - params.height);
    }

    private View defaultContents(Marker marker) {
        LinearLayout contents = new LinearLayout(getContext());
        contents.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(marker.getTitle());
        title.setTextColor(Color.BLACK);
        contents.addView(title);
        if (marker.getSnippet() != null) {
            TextView snippet = new TextView(getContext());
            snippet.setText(marker.getSnippet());
            snippet.setTextColor(Color.DKGRAY);
            contents.addView(snippet);
        }
        return contents;
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
    //endregion

    //region touches
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMap == null) {
            return false;
        }
        // Only a one-finger drag and a tap reach the map; other actions, such as a second pointer,
        // are taken and ignored, so the pinch and double-tap zoom of the real map do nothing here,
        // and a double tap reports two map taps instead.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMap.scrollBy(mLastX - event.getX(), mLastY - event.getY());
                    mLastX = event.getX();
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.scheduleCameraIdle();
                } else {
                    mMap.onMapTapped(new Point(Math.round(event.getX()), Math.round(event.getY())));
                }
                return true;
            default:
                return true;
        }
    }
    //endregion
}
