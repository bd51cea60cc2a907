// Stand-in for the Maps SDK's Polygon (play-services-maps): the real one is a proxy to a shape of
// the map renderer in Play services' own app, which does not run under Robolectric. This one keeps
// its vertices and colours in memory; the GoogleMap stand-in that made it draws it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {

    private final List<LatLng> mPoints;
    private final float mStrokeWidth;
    private final int mStrokeColor;
    private final int mFillColor;

    public Polygon(PolygonOptions options) {
        mPoints = new ArrayList<>(options.getPoints());
        mStrokeWidth = options.getStrokeWidth();
        mStrokeColor = options.getStrokeColor();
        mFillColor = options.getFillColor();
    }

    /**
     * A copy of the vertices, in the order given.
     */
    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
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
}
