// Stand-in for the Google Mobile Ads entry point (play-services-ads is not served).
// Initialisation does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
