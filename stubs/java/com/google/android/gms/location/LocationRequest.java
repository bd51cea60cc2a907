package com.google.android.gms.location;

/**
 * Stand-in for Play services' location request (play-services-location needs the Play services
 * app of a phone): only the priority the app sets is kept; the stand-in provider ignores it.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int mPriority;

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }
}
