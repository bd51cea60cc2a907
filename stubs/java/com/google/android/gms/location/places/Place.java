// Stand-in for the old Play services Places Place (play-services-places is not served).
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

public interface Place {

    LatLng getLatLng();
}
