/*
 * Points BaseWelcomeActivity to NotificationSettingsActivity as its notification settings screen.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.views.activities.BaseWelcomeActivity;

public class WelcomeActivity extends BaseWelcomeActivity {

    @Override protected Class getNotificationSettingsActivity() {
        return NotificationSettingsActivity.class;
    }


}
