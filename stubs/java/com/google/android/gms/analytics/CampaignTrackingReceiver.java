// Stand-in for the Google Analytics v4 install campaign receiver (play-services-analytics-impl is
// not served). The referrer broadcast is ignored.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
