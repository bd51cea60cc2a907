// Stand-in for the Maps SDK's CameraUpdate (play-services-maps): the real one is built by the map
// renderer of Play services' own app, which does not run under Robolectric. This one is the move
// itself, computed from the current camera and the size of the map when the map applies it.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    final Move mMove;

    CameraUpdate(Move move) {
        mMove = move;
    }
}
