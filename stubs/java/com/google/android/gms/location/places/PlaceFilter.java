// Stand-in for the old Play services Places PlaceFilter (play-services-places is not served).
package com.google.android.gms.location.places;

import java.util.Collection;

public class PlaceFilter {

    private final boolean mRequireOpenNow;
    private final Collection<String> mPlaceTypes;

    public PlaceFilter(boolean requireOpenNow, Collection<String> placeTypes) {
        mRequireOpenNow = requireOpenNow;
        mPlaceTypes = placeTypes;
    }
}
