// Stand-in for the Maps SDK's TileOverlay (play-services-maps): the real one is a proxy to an
// overlay of the map renderer in Play services' own app, which does not run under Robolectric.
// The GoogleMap stand-in keeps it until the map is cleared; it draws no tiles.
package com.google.android.gms.maps.model;

public final class TileOverlay {

    public TileOverlay() {
    }
}
