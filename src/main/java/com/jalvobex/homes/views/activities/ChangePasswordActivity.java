/*
 * Change-password screen that connects the shared base flow to this app's account presenter and
 * timing tracker. getAccountPresenter creates the presenter lazily, and changePassword then sends
 * the current user to it. When the account update result arrives, its response timing is tracked
 * before the password change is reported.
 */
package com.jalvobex.homes.views.activities;

import android.content.Context;

import com.jalvobex.homes.mvp.presenters.UserAccountPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.views.activities.BaseChangePasswordActivity;
import com.jalvobex.views.utils.TrackingUtils;

/**
 * In charge of displaying the view responsible of allowing the user to change their password.
 */

public class ChangePasswordActivity extends BaseChangePasswordActivity {
    @Override
    protected BaseUserAccountPresenter getAccountPresenter() {
        if (mAccountPresenter == null) {
            mAccountPresenter = new UserAccountPresenter(this, this, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mAccountPresenter;
    }

    @Override
    protected void changePassword() {
        // Reads the field directly, so it relies on getAccountPresenter having already created the
        // presenter.
        mAccountPresenter.changeUserPassword(mUser);
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        TrackingUtils.trackTimingEvent(this, timing);
    }

    @Override
    public void accountUpdatedResult(Status response) {
        trackResponseTiming(response.getResponseTimingMillis());
        reportPasswordUpdated();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
