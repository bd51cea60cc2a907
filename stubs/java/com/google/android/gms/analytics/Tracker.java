// Stand-in for the Google Analytics v4 Tracker (play-services-analytics-impl is not served).
// Hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void set(String key, String value) {
    }

    public void send(Map<String, String> params) {
    }
}
