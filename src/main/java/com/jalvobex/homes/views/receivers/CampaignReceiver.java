/*
 * Passes every received broadcast to the analytics CampaignTrackingReceiver. When the intent
 * carries extras, it also opens SplashActivity with the same data and extras.
 */
package com.jalvobex.homes.views.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.jalvobex.homes.views.activities.SplashActivity;

public class CampaignReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
        receiver.onReceive(context, intent);
        // Intents without extras are only tracked, and no activity is started.
        if(intent.getExtras() != null) {
            Intent splashActivityIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required to start an activity from a receiver's non-activity context,
            // and CLEAR_TOP reuses an existing SplashActivity by clearing the activities above it.
            splashActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            splashActivityIntent.setData(intent.getData());
            splashActivityIntent.putExtras(intent);
            context.startActivity(splashActivityIntent);
        }
    }

}
