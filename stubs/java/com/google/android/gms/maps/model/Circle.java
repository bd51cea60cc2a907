// Stand-in for the Maps SDK's Circle (play-services-maps): the real one is a proxy to a shape of
// the map renderer in Play services' own app, which does not run under Robolectric. This one keeps
// its state in memory; the GoogleMap stand-in that made it draws it.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Circle {

    private final GoogleMap mMap;
    private final LatLng mCenter;
    private double mRadius;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private final int mFillColor;
    private boolean mVisible;

    public Circle(GoogleMap map, CircleOptions options) {
        mMap = map;
        mCenter = options.getCenter();
        mRadius = options.getRadius();
        mStrokeWidth = options.getStrokeWidth();
        mStrokeColor = options.getStrokeColor();
        mFillColor = options.getFillColor();
        mVisible = options.isVisible();
    }

    public void remove() {
        mMap.remove(this);
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setRadius(double radius) {
        mRadius = radius;
        mMap.update();
    }

    /**
     * In metres.
     */
    public double getRadius() {
        return mRadius;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
        mMap.update();
    }

    public boolean isVisible() {
        return mVisible;
    }
}
