/*
 * Base activity for the settings screen, where the user picks a country, a language and, in debug
 * mode, a backend host, and can also clear discarded listings, log out, open notification settings
 * and see the app version. onCreate fills the spinners from the presenters, and onStart reselects
 * the stored values and records them as the baseline positions. onItemSelected compares each new
 * selection with that baseline, so only real user changes act: a language change takes effect at
 * once, while a country change is kept as a pending ID. The back press then commits the country
 * and host, and either finishes with a result or waits for the configuration callback. The
 * presenters deliver callbacks only between onResume and onPause.
 */
package com.jalvobex.views.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.ABTest;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.LoginView;
import com.jalvobex.mvp.views.SettingsView;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.ABTestAdapter;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.RemoteConfigUtils;
import com.jalvobex.views.utils.StaticLanguages;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseSettingsActivity extends BaseActionBarActivity
        implements AdapterView.OnItemSelectedListener, SettingsView, LoginView, LoadDataView {
    /**
     * Bundle key that carries the pending country choice across recreation, such as the recreate()
     * in saveLanguage.
     */
    private static final String SELECTED_COUNTRY_ID = "selectedCountryId";

    /**
     * Maps each displayed language name to the language code stored under "Language". The spinner
     * and setSelectedLanguage both iterate this same map, so their positions match.
     */
    private HashMap<String, String> mLanguagesList;
    /**
     * Maps each displayed label (name plus flag emoji) to a country ID. Being a TreeMap, it keeps
     * the spinner in label order, and setSelectedCountry's search counts positions in that same
     * order.
     */
    private TreeMap<String, String> mCountriesList;
    private Spinner mSpinnerCountries, mSpinnerHosts, mSpinnerLanguage;
    protected BaseCountriesPresenter mCountriesPresenter;
    protected BaseLoginPresenter mLoginPresenter;
    protected BaseListingPresenter mBaseListingPresenter;
    private View mClearDiscardedSettingLayout;
    /**
     * Last committed spinner positions. New selections are compared with these, which tells a user
     * pick apart from a programmatic setSelection.
     */
    private Integer countryInitialPosition, languageInitialPosition;
    /**
     * countryInitialID is the country in effect when the screen opened, currentSelectedCountryID
     * is the user's pending pick (null until one is made), and initialEndpoint is the debug host
     * in effect at start.
     */
    private String countryInitialID, currentSelectedCountryID, initialEndpoint;
    private RecyclerView mABTestsRv;
    /**
     * True while a configuration request is in flight. A back press then shows loading instead of
     * finishing, until onConfigurationReceived or showError clears it.
     */
    protected boolean isTransactionOngoing = false;
    /**
     * Set once countries reload after a language change, and reported to the caller as the
     * "action_language_change" extra.
     */
    protected boolean mLanguageChanged = false;
    /**
     * Set when the user confirms a country that switches app version. The back press then requests
     * logout instead of saving.
     */
    private boolean performVersionAppChange = false;
    /**
     * Stops a second confirmation dialog from stacking while one is open, since onItemSelected can
     * fire again before the user answers.
     */
    private boolean countryMessageShowing;

    /**
     * Host names shown in the debug spinner. Their order defines the positions that
     * getPositionFromEndPoint returns.
     */
    protected abstract String[] getHostsListForDebug();

    @Override
    public Context getContext() {
        return this;
    }

    protected abstract Class getSplashActivityClass();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupActionBar();
        setToolbarTitle(getResources().getString(R.string.title_activity_settings));

        setDiscardedSettings();
        // Countries are loaded synchronously so that the spinner already has items when
        // readSettings selects the stored country in onStart.
        fillListCountries((ArrayList<Country>) getCountriesPresenter().requestCountriesSync());
        fillListLanguage();
        setLogoutListener();
        setNotificationsListener();

        // The host selector and the A/B test list appear only when the "show_debug_mode"
        // preference is set.
        if (isDebugMode()) {
            showDebugHostsSpinner();
            showABTestValues();
        }
        // Records the presenter's current country as the baseline that countryHasChange compares
        // against.
        if (countryInitialID == null) {
            countryInitialID = getCountriesPresenter().getSelectedCountry().getCountryID();
        }
        // Restores the pending country pick so it survives recreation, for example after a
        // language switch.
        if (savedInstanceState != null) {
            currentSelectedCountryID = savedInstanceState.getString(SELECTED_COUNTRY_ID);
        }
        setAppVersionCode();
        TrackingUtils.trackScreen(this, "SETTINGS");
    }

     private void showABTestValues() {
        findViewById(R.id.abtests_values).setVisibility(View.VISIBLE);
        mABTestsRv = (RecyclerView) findViewById(R.id.jalvobex_abtests_rv);
        ABTestAdapter abTestAdapter = new ABTestAdapter(getABTestsList(), this);
        mABTestsRv.setAdapter(abTestAdapter);
        mABTestsRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Checks A/B test slots 1 to 5 and keeps only the slots whose name is non-empty, pairing each
     * with its remote config value. If only slots 2 and 4 have names, the list has two entries.
     */
    private List<ABTest> getABTestsList() {
        List<ABTest> abTestList = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            String abTestName;
            abTestName = RemoteConfigUtils.getABTestName(getContext(),i);
            if(abTestName != null  && !TextUtils.isEmpty(abTestName)) {
                abTestList.add(new ABTest(abTestName,
                        RemoteConfigUtils.getRemoteConfigValue(getContext(),
                        RemoteConfigUtils.getABTestName(getContext(), i))));
            }
        }
        return abTestList;
    }

    private boolean isDebugMode() {
        // The preferences singleton is initialized before it is read, because this may run before
        // any other caller has done so.
        PreferencesManager.initializeInstance(getContext());
        return PreferencesManager.getInstance().getBoolean("show_debug_mode");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the spinners and the baseline positions are refreshed from
        // stored values each time the screen becomes visible.
        readSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presenter callbacks such as onCountriesReceived and logoutResult arrive only while
        // registered, from here until onPause.
        getCountriesPresenter().register();
        getLoginPresenter().register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getCountriesPresenter().unregister();
        getLoginPresenter().unregister();
    }

    @Override
    public void onBackPressed() {
        // After a confirmed version-changing country, logout is requested and the subclass's
        // handleLogout takes over. The country and host are not saved on this path.
        if (performVersionAppChange) {
            getLoginPresenter().userLogoutRequest();
        } else {
            // Country is committed before the host so that saveDebugHost can see whether a
            // configuration request is already pending.
            saveCountry();
            saveDebugHost();
            if (!isTransactionOngoing) {
                setChangesResultAndFinishActivity();
            } else {
                // saveCountry or saveDebugHost started a request, so finishing is deferred to
                // onConfigurationReceived.
                showLoading();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SELECTED_COUNTRY_ID, currentSelectedCountryID);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returns true for every item, so all menu items are consumed, not only home.
        return true;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, View view, int selectedPosition, long id) {
        if (parent == mSpinnerLanguage) {
            if (checkLanguageChange(selectedPosition)) {
                saveLanguage();
                languageInitialPosition = selectedPosition;
            }
        } else if (parent == mSpinnerCountries)
            if (getCountriesPresenter().changeToDifferentVersionAppCountry(mCountriesList.get(mSpinnerCountries.getSelectedItem()))) {
                handleCountryChangeAlert(selectedPosition);
            } else {
                saveSelectedCountry(selectedPosition);
            }
    }

    @Override
    public void onConfigurationReceived() {
        isTransactionOngoing = false;
        hideLoading();
        setChangesResultAndFinishActivity();
        getListingPresenter().resetRedesignSavedPref(this);
    }

    @Override
    public void onCountriesReceived(final ArrayList<Country> countries) {
        TrackingUtils.resetTrackers(this);
        fillListCountries(countries);
        setSelectedCountry();
        mLanguageChanged = true;
    }

    @Override
    public void showError(final Status status) {
        // Clearing the flag lets the next back press finish instead of waiting again.
        isTransactionOngoing = false;
        hideLoading();
        super.handleError(status);
    }

    @Override
    public void showLoading() {
        findViewById(R.id.linearlayout_settings_loading).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        findViewById(R.id.linearlayout_settings_loading).setVisibility(View.GONE);
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
    }

    @Override
    public void checkUserExistResult(final Status status) {
    }

    @Override
    public void forgotPasswordResult(final Status status) {
    }

    @Override
    public void loginResult(final Status status) {
    }

    protected boolean countryHasChange() {
        // True only when a pick exists and its ID differs from the initial one. With initial "A"
        // and pick "B" it is true. With no pick, or a pick of "A", it is false.
        return (currentSelectedCountryID != null && !countryInitialID.equals(currentSelectedCountryID));
    }

    private void fillListCountries(final ArrayList<Country> mCountries) {
        mSpinnerCountries = (Spinner) findViewById(R.id.spinner_settings_countrieslist);
        mSpinnerCountries.setOnItemSelectedListener(this);
        mCountriesList = new TreeMap<>();

        for (final Country country : mCountries) {
            // Publishers see only countries with instant jobs, and the others are skipped.
            if (getLoginPresenter().getUserType() == EnumMobileUserType.PUBLISHER && !country.getInstantJobs()) {
                continue;
            }
            // Each locale must contain an underscore, because the region after it (for example
            // "ES" from "es_ES") is turned into the flag emoji.
            final String country_flag_emoji = LocationUtils.countryCodeToFlagEmoji(country.getLocale().split("_")[1]);
            final String country_name_flag = !TextUtils.isEmpty(country_flag_emoji)? country.getCountryName()+"  "+country_flag_emoji : country.getCountryName();
            // If two countries produce the same label, the later one replaces the earlier in the
            // map.
            mCountriesList.put(country_name_flag, country.getCountryID());
        }

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_item, new ArrayList<>(mCountriesList.keySet()));
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerCountries.setAdapter(dataAdapter);
    }

    private void fillListLanguage() {
        mSpinnerLanguage = (Spinner) findViewById(R.id.spinner_settings_languageslist);
        mSpinnerLanguage.setOnItemSelectedListener(this);

        // The languages come from XML supplied by the subclass.
        StaticLanguages languages = new StaticLanguages(getLanguagesResource());

        mLanguagesList = languages.getItemList();

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item,
                new ArrayList<>(mLanguagesList.keySet()));
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerLanguage.setAdapter(dataAdapter);
    }

    protected abstract XmlResourceParser getLanguagesResource();

    private void showDebugHostsSpinner() {
        findViewById(R.id.host_selector).setVisibility(View.VISIBLE);
        mSpinnerHosts = (Spinner) findViewById(R.id.spinner_hosts);
        mSpinnerHosts.setOnItemSelectedListener(this);

        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_dropdown_item, getHostsListForDebug());
        mSpinnerHosts.setAdapter(dataAdapter);
    }

    private void restoreDiscardedElements() {
        // The presenter reports whether anything was cleared, and the toast text follows that
        // result.
        if (getCountriesPresenter().clearDiscardedElementsForSelectedCountry())
            Toast.makeText(
                    getContext(),
                    getContext().getResources().getString(R.string.discarded_cleared_text),
                    Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(getContext(),
                    getContext().getResources().getString(R.string.no_elements_discarded_text),
                    Toast.LENGTH_SHORT).show();
    }

    private void saveToSharedPreferences(final String key, final String value) {
        PreferencesManager.initializeInstance(this);
        PreferencesManager.getInstance().setStringValue(key, value);
    }

    private boolean checkLanguageChange(int position) {
        // Any position other than the last committed language position counts as a change.
        return position != languageInitialPosition;
    }

    private boolean checkEndpointChange(final String newEndPoint) {
        // True for a non-empty host that differs from the one in effect at start. initialEndpoint
        // is set in setSelectedHostDevelopment, which runs in debug mode, the same mode in which
        // the host spinner exists.
        return (newEndPoint != null && !newEndPoint.isEmpty() && !initialEndpoint.equals(newEndPoint));
    }

    private void saveLanguage() {
        // Takes effect immediately: the locale is applied, the cached countries are expired before
        // the new request so they reload in the new language, and the activity is recreated to
        // reload its resources.
        final Object selectedLanguage = mSpinnerLanguage.getSelectedItem();
        final String language = mLanguagesList.get(selectedLanguage);
        setLocale(language);
        getCountriesPresenter().expireCountries();
        saveToSharedPreferences("Language", language);
        getCountriesPresenter().setSelectedLanguage(language);
        getCountriesPresenter().requestCountries();
        trackLanguageChange(selectedLanguage);
        recreate();
    }

    private void trackLanguageChange(final Object selectedLanguage) {
        TrackingUtils.trackEvent(this, "settings_interaction", "LANGUAGE", selectedLanguage.toString());
    }

    private void saveCountry() {
        // The presenter always receives the spinner's current country here, even when it is
        // unchanged.
        final Object selectedCountry = mSpinnerCountries.getSelectedItem();
        final String country = mCountriesList.get(selectedCountry);

        getCountriesPresenter().setSelectedCountry(country);

        // On a real change, the stored configuration is replaced by a fresh request, and the back
        // press waits for onConfigurationReceived.
        if (countryHasChange()) {
            getCountriesPresenter().deleteConfiguration();
            getCountriesPresenter().requestConfiguration();
            isTransactionOngoing = true;
            resetSearchValues();
            trackCountryChanged();
        }
    }

    protected abstract void resetSearchValues();

    private void trackCountryChanged() {
        TrackingUtils.trackEvent(this, "settings_interaction", "COUNTRY", mSpinnerCountries.getSelectedItem().toString());
        TrackingUtils.resetTrackers(this);
    }

    private void saveDebugHost() {
        // The spinner exists only in debug mode, so in other modes this does nothing.
        if (mSpinnerHosts != null && mSpinnerHosts.getAdapter() != null) {
            String newEndPoint = (String) mSpinnerHosts.getAdapter().getItem(mSpinnerHosts.getSelectedItemPosition());
            if (checkEndpointChange(newEndPoint)) {
                // The new host is applied to the data source, persisted and copied into the
                // request headers before any reload.
                getCountriesPresenter().sendNewHostToRestDataSource(newEndPoint);
                saveToSharedPreferences("DevelopmentHost", newEndPoint);
                saveEndpointOnSingleton(newEndPoint);
                // When the country also changed, saveCountry already requested configuration, so
                // the cache reload and app restart happen only when the country is unchanged.
                if (!countryHasChange()) {
                    getCountriesPresenter().expireCountries();
                    getCountriesPresenter().expireConfiguration();
                    getCountriesPresenter().requestCountries();
                    getCountriesPresenter().requestConfiguration();
                    isTransactionOngoing = true;
                    restartApp(getSplashActivityClass());
                }
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK empties the back stack, so the splash screen starts as the
     * new root and this activity is closed.
     */
    protected void restartApp(final Class splashActivity) {
        final Intent intent = new Intent(this, splashActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void saveEndpointOnSingleton(String endPoint) {
        // Headers may not exist yet, and in that case only the data source and preference carry
        // the new host.
        if (SingletonCommon.getInstance().getHeadersInfo() != null)
            SingletonCommon.getInstance().getHeadersInfo().setEndPointURL(endPoint);
    }

    private void readSettings() {
        setSelectedCountry();
        setSelectedLanguage();
        if (isDebugMode()) {
            setSelectedHostDevelopment();
        }
    }

    private void setSelectedLanguage() {
        PreferencesManager.initializeInstance(this);
        // Finds the first entry whose code matches the stored language, ignoring case. An empty
        // stored value gives index 0. With no match, the index ends at the list size, so no
        // selection is made, but that size still becomes the baseline.
        final String language = PreferencesManager.getInstance().getStringValue("Language");

        int index = 0;
        for (final Map.Entry<String, String> entry : mLanguagesList.entrySet()) {
            if (TextUtils.isEmpty(language) || entry.getValue().equalsIgnoreCase(language)) {
                break;
            }
            index++;
        }
        if (mSpinnerLanguage != null && index < mSpinnerLanguage.getCount()) {
            mSpinnerLanguage.setSelection(index);
        }
        languageInitialPosition = index;
    }

    private void setSelectedCountry() {
        // A pending pick takes priority over the initial ID, so a recreated screen reselects what
        // the user chose.
        String currentCountryId = currentSelectedCountryID == null ? countryInitialID : currentSelectedCountryID;

        if (mCountriesList == null) {
            // Builds the labels from plain names, without flags or the publisher filter, so the
            // lookup map does not exist only when the spinner was never filled.
            fillCountriesList();
        }

        int index = 0;
        for (final Map.Entry<String, String> entry : mCountriesList.entrySet()) {
            if (TextUtils.isEmpty(currentCountryId) || entry.getValue().equalsIgnoreCase(currentCountryId)) {
                break;
            }
            index++;
        }

        if (mSpinnerCountries != null && index < mSpinnerCountries.getCount()) {
            mSpinnerCountries.setSelection(index);
        }
        countryInitialPosition = index;
    }

    private void setSelectedHostDevelopment() {
        final String endpoint = PreferencesManager.getInstance().getStringValue("DevelopmentHost");
        // A fixed default host is used when none is stored.
        String endpointURL = (endpoint == null || endpoint.isEmpty()) ? "app.jalvobex.com" : endpoint;

        initialEndpoint = endpointURL;

        int index = getPositionFromEndPoint(endpointURL);
        if (mSpinnerHosts != null && index < mSpinnerHosts.getCount()) {
            mSpinnerHosts.setSelection(index);
        }
    }

    /**
     * Returns the host's position in the debug list, or 0 when it is not found or lies beyond the
     * spinner's items.
     */
    private int getPositionFromEndPoint(String endpoint) {
        int index = 0;
        for (String endpointItem : getHostsListForDebug()) {
            if (endpoint.equals(endpointItem)) {
                break;
            }
            index++;
        }
        if (index >= mSpinnerHosts.getCount()) {
            index = 0;
        }
        return index;
    }

    private void fillCountriesList() {
        // Replaces any previous mapping with a fresh synchronous load.
        mCountriesList = new TreeMap<>();
        final List<Country> countries = getCountriesPresenter().requestCountriesSync();

        for (final Country country : countries) {
            mCountriesList.put(country.getCountryName(), country.getCountryID());
        }
    }

    private void setDiscardedSettings() {
        mClearDiscardedSettingLayout = findViewById(R.id.relativelayout_settings_recoverhidden);
        final Map<String, Listing> discardedHashMap = getListingPresenter().getDiscardedHashMap();

        // The clear row appears only when at least one listing is discarded, and it shows their
        // count.
        if (discardedHashMap != null && discardedHashMap.size() != 0) {
            mClearDiscardedSettingLayout.setOnClickListener(mDiscardedListingsListener);
            ((TextView) findViewById(R.id.number_of_discarded)).setText(Integer.toString(discardedHashMap.size()));
        } else {
            hideDiscardedSetting();
        }
    }

    private void hideDiscardedSetting() {
        mClearDiscardedSettingLayout.setVisibility(View.GONE);
        findViewById(R.id.discarded_separator).setVisibility(View.GONE);
    }

    /**
     * Asks for confirmation first. Accepting clears the discarded listings and hides the row, and
     * cancelling leaves everything as it was.
     */
    private android.view.View.OnClickListener mDiscardedListingsListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(R.string.clear_discarded_text_dialog)
                    .setPositiveButton(getResources().getString(R.string.dialog_accept_button_text),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    restoreDiscardedElements();
                                    hideDiscardedSetting();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.dialog_cancel_button_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int which) {
                                    dialog.cancel();
                                }
                            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    // Sets the app version code
    private void setAppVersionCode() {
        try {
            // The version name comes from the package manager, and the row is hidden if the
            // package cannot be found.
            PackageInfo pInfo = getPackageManager().getPackageInfo(
                    BaseApplication.PACKAGE_NAME, 0);
            ((TextView) findViewById(R.id.app_version_code_textview))
                    .setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            findViewById(R.id.app_version_code_textview).setVisibility(View.GONE);
        }
    }

    private void setNotificationsListener() {
        findViewById(R.id.linearlayout_settings_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the subclass's notification settings screen with a slide transition.
                BaseSettingsActivity.this.startActivity(new Intent(BaseSettingsActivity.this, BaseSettingsActivity.this.getNotificationSettingsActivity()));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
    }

    protected abstract Class getNotificationSettingsActivity();

    // Shows the logout option only when the user is logged
    private void setLogoutListener() {
        View logoutView = findViewById(R.id.relativelayout_settings_signout);
        // Shows the row and wires logout only for a logged-in user. The result arrives in
        // logoutResult.
        if (getLoginPresenter().isUserLogged()) {
            logoutView.setVisibility(View.VISIBLE);
            logoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    getLoginPresenter().userLogoutRequest();
                }
            });
        } else {
            logoutView.setVisibility(View.GONE);
        }
    }

    // We check if the user has been logged with GPlus
    private boolean isLoggedWithGooglePlus() {
        return PreferenceManager.getDefaultSharedPreferences(BaseSettingsActivity.this).getBoolean("LOGGED_WITH_GPLUS", false);
    }

    @Override
    public void logoutResult(final Status status) {
        // The subclass handles the outcome, and the response time from the status is tracked
        // afterwards.
        handleLogout(status);
        trackResponseTiming(status.getResponseTimingMillis());
    }

    protected void trackLogoutError() {
        TrackingUtils.trackEvent(this, "ERROR", "LOGOUT_ERROR", null);
    }

    protected void trackLogout() {
        TrackingUtils.trackEvent(this, "login_interaction", "LOG_OUT", null);
    }

    protected abstract void logoffFromGooglePlus();

    protected abstract void handleLogout(final Status status);

    protected abstract BaseListingPresenter getListingPresenter();

    protected abstract BaseCountriesPresenter getCountriesPresenter();

    protected abstract BaseLoginPresenter getLoginPresenter();

    private void handleCountryChangeAlert(int selectedPosition) {
        // Only candidate and regular users are prompted, in either direction between jobs and
        // instant-jobs countries. In every other case no dialog appears and the pending pick is
        // left as it was.
        if (getLoginPresenter().getUserType() == EnumMobileUserType.CANDIDATE || getLoginPresenter().getUserType() == EnumMobileUserType.REGULAR) {
            if (getCountriesPresenter().changeCountryFromJobsToInstantJobs(mCountriesList.get(mSpinnerCountries.getSelectedItem()))) {
                showCountryChangeConfirm(getTitleCountryChangeAlert(), getMessageToPublisherEnabledCountry(), selectedPosition);
            } else if (getCountriesPresenter().changeCountryFromInstantJobsToJobs(mCountriesList.get(mSpinnerCountries.getSelectedItem()))) {
                showCountryChangeConfirm(getTitleCountryChangeAlert(), getMessageFromPublisherEnabledCountry(), selectedPosition);
            }
        }
    }

    protected abstract String getMessageToPublisherEnabledCountry();

    protected abstract String getTitleCountryChangeAlert();

    protected abstract String getMessageFromPublisherEnabledCountry();

    private void showCountryChangeConfirm(String title, String message, int selectedPosition) {
        // The dialog cannot be cancelled, so the user must answer yes or no. Yes records the pick,
        // and no moves the spinner back to the last committed position.
        if (!countryMessageShowing) {
            countryMessageShowing = true;
            new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The version change is armed only when the confirmed position differs
                            // from the last committed one.
                            performVersionAppChange = countryInitialPosition != selectedPosition;
                            saveSelectedCountry(selectedPosition);
                            countryMessageShowing = false;
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mSpinnerCountries.setSelection(countryInitialPosition);
                            countryMessageShowing = false;
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    private void saveSelectedCountry(int selectedPosition) {
        // The ID is read from the spinner's current item, and the passed position becomes the new
        // baseline.
        int positionOfSelectedItem = mSpinnerCountries.getSelectedItemPosition();
        currentSelectedCountryID = mCountriesList.get(mSpinnerCountries.getItemAtPosition(positionOfSelectedItem).toString());
        countryInitialPosition = selectedPosition;
    }

    private void setChangesResultAndFinishActivity(){
        final Intent intent = new Intent();
        if (mLanguageChanged){
            intent.putExtra("action_language_change", true);
        }
        if (countryHasChange()){
            // Result code 12 tells the caller the country changed. Otherwise RESULT_OK is
            // returned, and either may carry the language extra.
            setResult(12, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        // Calls the superclass back handler to finish, bypassing this class's own onBackPressed
        // logic.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
