// Stand-in for the Maps SDK's UiSettings (play-services-maps): the real one is a proxy to the map
// renderer of Play services' own app, which does not run under Robolectric. The stand-in map has
// no compass or toolbar to show; the settings are kept in memory.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mCompassEnabled = true;
    private boolean mMapToolbarEnabled = true;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }
}
