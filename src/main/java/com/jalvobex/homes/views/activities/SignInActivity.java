/*
 * Adapts the shared sign-in screen in BaseSignInActivity to the homes app: it returns the welcome,
 * others and listing classes and null for the profile class, and creates login and account
 * presenters once from the application components. Creating an account sends mUser through the
 * account presenter and then hides the soft keyboard.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.UserAccountPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.views.activities.BaseSignInActivity;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.Utils;

public class SignInActivity extends BaseSignInActivity {
    @Override
    protected Class getWelcomeActivityClass() {
        return WelcomeActivity.class;
    }

    @Override
    protected Class getOtherActivityClass() {
        return OthersActivity.class;
    }

    @Override
    protected Class getListingActivityClass() {
        return ListingResultsActivity.class;
    }

    @Override
    protected Class getProfileActivityClass() {
        // No profile screen is supplied, so the base class receives null here.
        return null;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter==null)
            mLoginPresenter = new LoginPresenter(this,this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        return mLoginPresenter;
    }

    @Override
    protected BaseUserAccountPresenter getAccountPresenter() {
        if (mAccountPresenter == null) {
            mAccountPresenter = new UserAccountPresenter(this, this, HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        }
        return mAccountPresenter;
    }

    @Override
    protected void createAccount() {
        // Going through the getter makes sure the account presenter exists even if it was not
        // created earlier.
        getAccountPresenter().createAccountRequest(mUser);
        Utils.hideSoftKeyboard(this);
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming responseTiming) {
        TrackingUtils.trackTimingEvent(this,responseTiming);
    }
}
