// Stand-in for the Maps SDK's Polyline (play-services-maps): the real one is a proxy to a line of
// the map renderer in Play services' own app, which does not run under Robolectric. This one keeps
// its points and colour in memory; the GoogleMap stand-in that made it draws it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> mPoints;
    private final float mWidth;
    private final int mColor;

    public Polyline(PolylineOptions options) {
        mPoints = new ArrayList<>(options.getPoints());
        mWidth = options.getWidth();
        mColor = options.getColor();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public float getWidth() {
        return mWidth;
    }

    public int getColor() {
        return mColor;
    }
}
