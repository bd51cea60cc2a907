package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for Play services' fused location listener (play-services-location, which needs the
 * Play services app of a phone to deliver positions): receives the positions of FusedLocationApi.
 */
public interface LocationListener {

    void onLocationChanged(Location location);
}
