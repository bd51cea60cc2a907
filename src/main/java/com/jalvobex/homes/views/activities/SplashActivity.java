/*
 * Runs the homes app's splash screen on top of BaseSplashActivity. It supplies the text,
 * background, presenters, target activity classes and onboarding file that the base class asks
 * for, and it decides where to go once all startup requests are answered. checkAllRequestCompleted
 * tries a push notification first, then a deep link. Only if neither handles the launch does it
 * mark the session as regular and open the next activity from the last search. An optional
 * CountingIdlingResource, reached through its setter and getter, is incremented at creation and
 * decremented after that regular navigation.
 */
package com.jalvobex.homes.views.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.test.espresso.idling.CountingIdlingResource;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.InitialPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.RateAppPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.presenters.BaseInitialPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.views.activities.BaseSplashActivity;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UtilsDeeplink;

/**
 * This activity contains the app logo and displays before the
 * app's main screens.
 */
public class SplashActivity extends BaseSplashActivity {

    private CountingIdlingResource mCountingIdlingResource;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSplashText(getString(R.string.homes_icon_text));
        setSplashBackgroundImage(R.drawable.splash);

        // The increment only happens if the resource was set before onCreate ran. The matching
        // decrement is made only on the regular navigation path in checkAllRequestCompleted, not
        // when a push or deep link handles the launch.
        if(mCountingIdlingResource != null) {
            mCountingIdlingResource.increment();
        }
    }

    /**
     * The presenter is created on the first call and cached in the base-class field, so later
     * calls return the same instance. It receives this activity twice, plus the base and app
     * components.
     */
    @Override protected BaseInitialPresenter getInitialPresenter() {
        if (mBaseInitialPresenter == null) {
            mBaseInitialPresenter =
                new InitialPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mBaseInitialPresenter;
    }

    /**
     * Lazily created and cached like the initial presenter. Its first constructor argument is
     * passed as null here.
     */
    @Override protected BaseRateAppPresenter getRateAppPresenter() {
        if (mBaseRateAppPresenter == null) {
            mBaseRateAppPresenter =
                new RateAppPresenter(null, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mBaseRateAppPresenter;
    }

    @Override protected BaseLoginPresenter getLoginPresenter() {
        if(mBaseLoginPresenter == null){
            mBaseLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this),
                HomesApplication.getComponent(this));
        }
        return mBaseLoginPresenter;
    }

    @Override protected Class getSearchActivityClass() {
        return SearchActivity.class;
    }

    @Override protected Context getSplashActivity() {
        return this;
    }

    @Override protected String getOnboardingFile() {
        return "onboarding_homes/index.html";
    }

    /**
     * Chooses between two UtilsDeeplink helpers by HomesApplication.isNestoriaApp. When that
     * returns true, the long tail is built from the Uri; otherwise it is read from it.
     */
    @Override protected String getLongTailTreated(Uri data) {
        if (HomesApplication.isNestoriaApp(this)) {
            return UtilsDeeplink.buildLongTailFromUri(data);
        } else {
            return UtilsDeeplink.getLongTailFromUri(data);
        }
    }

    /**
     * Returns null here, as do the next two country-change text getters, so the base class
     * receives no text for these from this activity.
     */
    @Override protected String getMessageFromPublisherEnabledCountry() {
        return null;
    }

    @Override protected String getMessageToPublisherEnabledCountry() {
        return null;
    }

    @Override protected String getTitleCountryChangeAlert() {
        return null;
    }

    @Override protected Class getListingActivityClass() {
        return ListingResultsActivity.class;
    }

    /**
     * Does nothing until allRequestReceived reports that every startup request is answered. The &&
     * short-circuits, so a deep link is checked only when handleIfPush returned false, and the
     * regular path runs only when both return false.
     */
    @Override public void checkAllRequestCompleted() {
        if (allRequestReceived()) {
            if (!handleIfPush() && !handleIfDeepLink()) {
                SingletonCommon.getInstance().setSessionSource("REGULAR");
                updateRatingConditions();
                startNextActivity(buildSearchParamsFromLastSearch());
                if(mCountingIdlingResource != null){
                    mCountingIdlingResource.decrement();
                }
            }
        }
    }

    @Override public SearchParameters getSearchParameters() {
        return new SearchParameters();
    }

    @Override public void onMyListingsReceived(int favoriteListingsCount, Status status) {

    }

    @Override public void trackResponseTiming(StatusResponseTiming statusResponseTiming) {
        TrackingUtils.trackTimingEvent(this, statusResponseTiming);
    }

    public void setCountingIdlingResource(CountingIdlingResource countingIdlingResource) {
        mCountingIdlingResource = countingIdlingResource;
    }

    public CountingIdlingResource getCountingIdlingResource() {
        return mCountingIdlingResource;
    }

    /**
     * Treats the launch as a push notification only when the intent extras hold a non-empty
     * countryID string. It returns true whenever it took charge of the launch, so the caller skips
     * its other navigation.
     */
    public boolean handleIfPush() {
        Bundle b = getIntent().getExtras();
        if (b != null && !TextUtils.isEmpty(b.getString("countryID"))) {
            // If checkIfCountryChange reports true, the method returns true at once. In that case
            // it opens neither results nor saved searches and does not set the session source.
            if (checkIfCountryChange(b)) {
                return true;
            }
            // handle push
            // open search result or saved search
            String searchParametersAsString = getSearchParametersAsString(getIntent());
            // A serialized search in the intent opens ListingResultsActivity with it, tagged with
            // NOTIFICATION as its source. Without one, SavedActivity is opened in a fresh task
            // that replaces the current one.
            if (searchParametersAsString != null) {
                SearchParameters searchParameterHomesObject =
                    getSearchParameterHomesObject(searchParametersAsString);
                searchParameterHomesObject.setSearchTypeSource(
                    EnumMobileSearchTypeSource.NOTIFICATION);
                Intent intent = new Intent(this, ListingResultsActivity.class);
                intent.putExtra("search_parameters", searchParameterHomesObject);
                startActivity(intent);
                finish();
                TrackingUtils.trackEvent(this, "NOTIFICATIONS",
                    "RESULTS_PAGE", null);
            } else {
                Intent intent = new Intent(this, SavedActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK,
                // so both flags are needed to clear the existing task before SavedActivity starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("opened_from_notification", true);
                startActivity(intent);
                finish();
                TrackingUtils.trackEvent(this, "NOTIFICATIONS",
                    "SAVED_SEARCH", null);
            }

            // Set for both push branches, after the new activity has been started.
            SingletonCommon.getInstance().setSessionSource("NOTIFICATIONS");
            return true;
        }
        return false;
    }

    /**
     * Expects the string to be a JSON object: the cast throws ClassCastException for any other
     * JSON value, such as an array. The tree is then mapped with the Gson from RestUtils so its
     * registered type adapters apply.
     */
    private SearchParameters getSearchParameterHomesObject(String searchParametersAsString) {
        JsonParser parser = new JsonParser();
        JsonObject jsonObject = (JsonObject) parser.parse(searchParametersAsString);
        Gson gson = RestUtils.getGsonWithTypeAdapters();

        return gson.fromJson(jsonObject, SearchParameters.class);
    }
}
