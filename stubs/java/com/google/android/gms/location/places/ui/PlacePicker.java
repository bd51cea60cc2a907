// Stand-in for the old Play services place picker (play-services-places is not served). The app
// only creates its IntentBuilder.
package com.google.android.gms.location.places.ui;

public class PlacePicker {

    private PlacePicker() {
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }
    }
}
