/*
 * Supplies the app's presenters and notification switches to the shared notification settings
 * screen. The presenter getters create their instance lazily on the first call and return the same
 * one afterwards. The base class decides when setNotificationOptions and trackResponseTiming run.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.UserAccountPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.views.activities.BaseNotificationsSettingsActivity;
import com.jalvobex.views.utils.TrackingUtils;

public class NotificationSettingsActivity extends BaseNotificationsSettingsActivity {
    @Override
    protected BaseUserAccountPresenter getUserAccountPresenter() {
        // Lazy creation, with the activity passed as both the context and the callback arguments.
        // Later calls reuse the instance stored in the base-class field.
        if (mUserAccountPresenter == null) {
            mUserAccountPresenter = new UserAccountPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }

        return mUserAccountPresenter;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter == null) {
            // Unlike the account presenter, this presenter is built from the two components only.
            mLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }

        return mLoginPresenter;
    }

    @Override
    protected void setNotificationOptions() {
        // This sets up push, email and newsletter switches, in that order, for this app.
        setPushNotificationsSwitch();
        setEmailNotificationsSwitch();
        setNewsletterNotificationsSwitch();
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        // Response timings reported to this screen are forwarded to analytics.
        TrackingUtils.trackTimingEvent(this, timing);
    }
}
