/*
 * Supplies the homes app's pieces to the shared settings screen in BaseSettingsActivity.
 * Countries, listing and login presenters are created lazily from the application components and
 * cached in inherited fields. The debug host list, the languages XML and the notification and
 * splash classes are returned on request, while the publisher messages and alert title are null
 * and the reset and logoff hooks do nothing. A logout result is handled by tracking its timing,
 * then either tracking the logout and going back on success, or passing the status to the base
 * error handling and tracking the failure.
 */
package com.jalvobex.homes.views.activities;

import android.content.res.XmlResourceParser;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.Constants;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.views.activities.BaseSettingsActivity;
import com.jalvobex.views.utils.TrackingUtils;

public class SettingsActivity extends BaseSettingsActivity {
    @Override
    protected BaseCountriesPresenter getCountriesPresenter() {
        if (mCountriesPresenter == null)
            mCountriesPresenter = new CountriesPresenter(this,this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        return mCountriesPresenter;
    }

    @Override
    protected BaseListingPresenter getListingPresenter() {
        if (mBaseListingPresenter == null)
            mBaseListingPresenter = new ListingResultsPresenter(null,null,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));

        return mBaseListingPresenter;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter()
    {
        if (mLoginPresenter==null)
            mLoginPresenter = new LoginPresenter(this,this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        return mLoginPresenter;
    }

    @Override
    protected String getMessageFromPublisherEnabledCountry() {
        // No message is supplied here, so the base class receives null for it.
        return null;
    }

    @Override
    protected String getMessageToPublisherEnabledCountry() {
        return null;
    }

    @Override
    protected String[] getHostsListForDebug() {
        return  Constants.JALVOBEX_IPS_LIST_HOMES;
    }

    @Override
    protected XmlResourceParser getLanguagesResource() {
        // The parser is read from the app's languages XML resource through the context's
        // resources.
        return getContext().getResources().getXml(R.xml.languages);
    }

    @Override
    protected String getTitleCountryChangeAlert() {
        return null;
    }

    @Override
    protected Class getNotificationSettingsActivity() {
        return NotificationSettingsActivity.class;
    }

    @Override
    protected void resetSearchValues() {
    }

    @Override
    protected void logoffFromGooglePlus() {
        //nothing to logoff from Google plus
    }

    @Override
    protected void handleLogout(Status logoutResponse) {
        // Timing is tracked before the error check, so it is recorded for successful and failed
        // logouts alike.
        trackResponseTiming(logoutResponse.getResponseTimingMillis());
        // RestUtils decides from the status whether the logout failed; only a success tracks the
        // logout and leaves via onBackPressed.
        if (!RestUtils.responseWithError(logoutResponse)) {
            trackLogout();
            onBackPressed();
        } else {
            super.handleError(logoutResponse);
            trackLogoutError();
        }
    }

    @Override
    protected Class getSplashActivityClass() {
        return SplashActivity.class;
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming responseTiming) {
        TrackingUtils.trackTimingEvent(this,responseTiming);
    }
}
