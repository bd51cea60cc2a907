/*
 * Decides whether to show a rate-the-app prompt. It checks counters and flags kept in
 * PreferencesManager (searches, favorites added, days opened, times asked, the later and
 * never-again flags, and a last-opened time stamp) against thresholds in a RateAppConfiguration.
 * Callers increment the counters as events happen and reset some of them, and shouldShowRateApp
 * reads them all back. Most public methods take a Context only to call
 * PreferencesManager.initializeInstance first. incrementDaysAppOpened and the private helpers skip
 * that step and rely on an earlier call having done it.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.configuration.RateAppConfiguration;
import com.jalvobex.mvp.views.RateAppView;
import com.jalvobex.views.utils.PreferencesManager;

import java.util.Calendar;

public abstract class BaseRateAppPresenter {

    protected RateAppView mRateAppView;
    /**
     * Read directly by shouldShowRateApp and the threshold helpers, so it must be set before any
     * of them runs.
     */
    protected RateAppConfiguration mRateAppConfiguration;

    public BaseRateAppPresenter(RateAppView dashboardView, BaseDomainComponent domainCmp) {
        mRateAppView = dashboardView;
        dependencyDomainInjection(domainCmp);
    }

    private void dependencyDomainInjection(BaseDomainComponent domainCmp) {
        domainCmp.inject(this);
    }

    public boolean shouldShowRateApp(Context context) {

        PreferencesManager.initializeInstance(context);

        // A stored transaction session error suppresses the prompt before any other rule is
        // checked.
        if (PreferencesManager.getInstance().getBoolean("transaction_session_error")) {
            return false;
        }

        if (!neverShowAgain() && mRateAppConfiguration.isRatingOnListingEnabled()) {
            // First branch example: with minimums of 3 searches, 1 favorite and 2 days, a daily
            // maximum of 2, counters at 3, 1 and 2, one time asked, and later not pressed, the
            // result is true. Once later has been pressed, only the else branch can succeed: it
            // ignores the minimums but needs the search count to exceed the show-again threshold.
            if (isMinCriteriaSatisfied() && !isMaxNumberOfTimesReached() && !rateAppLaterPressed()) {
                return true;
            } else if (rateAppLaterPressed()
                    && numberOfSearchesToShowAgainReached()
                    && !isMaxNumberOfTimesReached()) {
                return true;
            }
        }

        return false;
    }

    public void incrementSearches(Context context) {
        PreferencesManager.initializeInstance(context);
        int searches = PreferencesManager.getInstance().getIntValue("number_of_searches_pref");
        PreferencesManager.getInstance().setIntValue("number_of_searches_pref", ++searches);
    }

    public void incrementFavoriteAdded(Context context) {
        PreferencesManager.initializeInstance(context);
        int favoritesAdded = PreferencesManager.getInstance().getIntValue("favorites_added_pref");
        PreferencesManager.getInstance().setIntValue("favorites_added_pref", ++favoritesAdded);
    }

    /**
     * Does not initialize PreferencesManager itself, so it needs an earlier call that took a
     * Context. It also stores the current time, which isFirstTimeOpenedToday compares against.
     */
    public void incrementDaysAppOpened() {
        int daysAppOpened = PreferencesManager.getInstance().getIntValue("days_app_opened_pref");
        PreferencesManager.getInstance().setIntValue("days_app_opened_pref", ++daysAppOpened);
        updateLastOpenedTimeStamp();
    }

    public void incrementTimesAskedForRating(Context context) {
        PreferencesManager.initializeInstance(context);
        int timesAsked = PreferencesManager.getInstance().getIntValue("number_of_times_rate_app_asked");
        PreferencesManager.getInstance().setIntValue("number_of_times_rate_app_asked", ++timesAsked);
    }

    public boolean isFirstTimeOpenedToday(Context context) {
        PreferencesManager.initializeInstance(context);

        long lastTimeOpenedTS = PreferencesManager.getInstance().getLongValue("last_time_opened_time_stamp");

        if (lastTimeOpenedTS == 0) {
            //called for first time in the app
            return true;
        }

        Calendar lastOpened = Calendar.getInstance();
        lastOpened.setTimeInMillis(lastTimeOpenedTS);
        Calendar now = Calendar.getInstance();
        // True when the year differs, or when the day of year is later within the same year. For
        // example, last opened on day 40 and now day 41 of the same year gives true; both on day
        // 41 gives false; any day in an earlier year gives true.
        return now.get(Calendar.DAY_OF_YEAR) > lastOpened.get(Calendar.DAY_OF_YEAR) && !differentYears(lastOpened, now) || differentYears(lastOpened, now);
    }

    private boolean differentYears(Calendar lastOpened, Calendar now) {
        return now.get(Calendar.YEAR) != lastOpened.get(Calendar.YEAR);
    }

    private boolean neverShowAgain() {
        return PreferencesManager.getInstance().getBoolean("never_show_again");
    }

    public void setNeverShowAgain(Context context, boolean neverShowAgain) {
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance().setBoolean("never_show_again", neverShowAgain);
    }

    public int getRatingUIPosition() {
        return mRateAppConfiguration.getRatingUIPosition();
    }

    /**
     * Only zeroes the counter. isMaxNumberOfTimesReached compares it against the daily maximum, so
     * the caller decides when a new day has begun, for example by using isFirstTimeOpenedToday.
     */
    public void resetTimesAskedForRatingPerDay(Context context) {
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance().setIntValue("number_of_times_rate_app_asked", 0);
    }

    public void setRateAppLater(boolean rateAppLater, Context context) {
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance().setBoolean("rate_app_later", rateAppLater);
    }

    public void trackRateAction(String category, String action, String label) {
        mRateAppView.trackRateAppAction(category, action, label);
    }

    public void resetNumberOfSearches(Context context) {
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance().setIntValue("number_of_searches_pref", 0);
    }

    /* Private methods */
    private boolean numberOfSearchesToShowAgainReached() {

        int searches = PreferencesManager.getInstance().getIntValue("number_of_searches_pref");

        // Strictly greater: with a threshold of 5, five searches are not enough and six are.
        return searches > mRateAppConfiguration.getNumberOfSearchesToShowAgain();
    }

    private boolean isMaxNumberOfTimesReached() {
        int timesDisplayed = PreferencesManager.getInstance().getIntValue("number_of_times_rate_app_asked");
        // Inclusive: with a limit of 2, the prompt stops once the asked counter reaches 2.
        return timesDisplayed >= mRateAppConfiguration.getMaxTimesPerDay();
    }

    private boolean isMinCriteriaSatisfied() {
        // All three minimums must hold together, and each comparison is inclusive. For example, 3
        // searches against a minimum of 3 passes, but 0 favorites against a minimum of 1 fails the
        // whole check.
        return (PreferencesManager.getInstance().getIntValue("number_of_searches_pref")
                >= mRateAppConfiguration.getMinNumberOfSearches() &&
                PreferencesManager.getInstance().getIntValue("favorites_added_pref")
                        >= mRateAppConfiguration.getMinFavoritesAdded()
                && PreferencesManager.getInstance().getIntValue("days_app_opened_pref")
                >= mRateAppConfiguration.getMinDaysAppOpened());

    }

    private boolean rateAppLaterPressed() {
        return PreferencesManager.getInstance().getBoolean("rate_app_later");
    }

    private void updateLastOpenedTimeStamp() {
        PreferencesManager.getInstance().setLongValue("last_time_opened_time_stamp", Calendar.getInstance().getTimeInMillis());
    }
}
