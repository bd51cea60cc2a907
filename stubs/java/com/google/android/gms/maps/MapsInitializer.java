// Stand-in for the Maps SDK's MapsInitializer (play-services-maps): the real one loads the map
// renderer from Play services' own app, which does not run under Robolectric. The stand-in maps
// need nothing loaded, so it always succeeds.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    public static synchronized int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
