// Stand-in for the Maps SDK's Projection (play-services-maps): the real one asks the map renderer
// of Play services' own app, which does not run under Robolectric. This one is a snapshot of the
// camera and the map size taken when GoogleMap.getProjection() was called, and converts with the
// Web Mercator projection the real maps use (256 dp wide world at zoom 0).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    static final double TILE_SIZE_DP = 256;

    private final double mWorldSize;
    private final double mCenterX;
    private final double mCenterY;
    private final int mWidth;
    private final int mHeight;

    Projection(CameraPosition camera, int width, int height, float density) {
        mWorldSize = TILE_SIZE_DP * density * Math.pow(2, camera.zoom);
        mCenterX = x(camera.target.longitude) * mWorldSize;
        mCenterY = y(camera.target.latitude) * mWorldSize;
        mWidth = width;
        mHeight = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = mCenterX + point.x - mWidth / 2.0;
        double worldY = mCenterY + point.y - mHeight / 2.0;
        return new LatLng(latitude(worldY / mWorldSize), longitude(worldX / mWorldSize));
    }

    public Point toScreenLocation(LatLng location) {
        double worldX = x(location.longitude) * mWorldSize;
        double worldY = y(location.latitude) * mWorldSize;
        return new Point((int) Math.round(worldX - mCenterX + mWidth / 2.0),
                (int) Math.round(worldY - mCenterY + mHeight / 2.0));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, mHeight));
        LatLng nearRight = fromScreenLocation(new Point(mWidth, mHeight));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(mWidth, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    /**
     * Metres on the ground per screen pixel at a latitude.
     */
    double metersPerPixel(double latitude) {
        return Math.cos(Math.toRadians(latitude)) * 2 * Math.PI * 6378137 / mWorldSize;
    }

    /** Longitude to the 0..1 world coordinate. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to the 0..1 world coordinate (north at 0). */
    static double y(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
