/*
 * Runs the app's start-up screen and routes the user on from it. On start it gets the notification
 * permission on newer Android versions, then has the initial presenter check for an app update and
 * register for start-up data, waiting 4 seconds first while A/B values are still pending. Each
 * presenter callback sets one of four flags and calls the subclass's checkAllRequestCompleted, and
 * allRequestReceived unregisters the presenter once all four are in. Errors show a retry dialog
 * that re-registers, and incoming links or install-referrer extras become SearchParameters for the
 * listing screen. Campaign values are kept in the utm fields, while the session source and
 * shared-link flag are kept on SingletonCommon.
 */
package com.jalvobex.views.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.utils.SearchParametersUtils;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mvp.presenters.BaseInitialPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.SplashView;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.RemoteConfigUtils;
import com.jalvobex.views.utils.StaticLanguages;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.Utils;
import com.jalvobex.views.utils.UtilsDeeplink;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply the three presenters, the activity classes, the alert texts, the onboarding
 * file and a base SearchParameters object, and decide in checkAllRequestCompleted when to leave
 * the splash screen.
 */
public abstract class BaseSplashActivity extends ErrorHandlingActivity implements SplashView, ErrorView {

    /**
     * Each flag is set by its own presenter callback. resetConfigFlags clears only the first
     * three, so a retry keeps mSavedSearchesReceived, which is cleared only in onCreate.
     */
    protected boolean mConfigReceived;
    protected boolean mCountriesReceived;
    protected boolean mUserReceived;
    protected boolean mSavedSearchesReceived;

    /**
     * Several methods read this field directly rather than calling getInitialPresenter(), so a
     * subclass must assign it before a deep link or notification is handled.
     */
    protected BaseInitialPresenter mBaseInitialPresenter;
    protected BaseRateAppPresenter mBaseRateAppPresenter;
    protected BaseLoginPresenter mBaseLoginPresenter;
    /**
     * Counts retry dialogs shown by this activity instance and is never reset, so the tracked
     * value goes 1, 2, 3 across repeated failures.
     */
    private int timesShowedRetryDialog = 0;
    /**
     * Holds the delayed register call so that onStop can drop it if it has not yet run.
     */
    private final Handler mRegisterHandler = new Handler();

    protected static final String NOTIFICATION_DATA_ROOT = "push.data";

    /**
     * Called after every flag change, so it runs once per callback and must tolerate being called
     * before all data has arrived.
     */
    public abstract void checkAllRequestCompleted();

    protected abstract BaseInitialPresenter getInitialPresenter();

    protected abstract BaseRateAppPresenter getRateAppPresenter();

    protected abstract BaseLoginPresenter getLoginPresenter();

    protected abstract String getOnboardingFile();

    protected abstract String getTitleCountryChangeAlert();

    protected abstract String getMessageFromPublisherEnabledCountry();

    protected abstract String getMessageToPublisherEnabledCountry();

    protected abstract Class<?> getSearchActivityClass();

    protected abstract Context getSplashActivity();

    protected abstract Class getListingActivityClass();

    public abstract SearchParameters getSearchParameters();

    /**
     * Referrer query keys that are copied into the "REF" preferences; any other keys in the
     * referrer are ignored.
     */
    private final String[] sources = {"utm_campaign", "utm_source", "utm_medium", "utm_term", "utm_content"};

    /**
     * These start empty, but the setters store whatever the referrer map returns, so they become
     * null when a key is absent.
     */
    String utmTerm = "";
    String utmContent = "";
    String utmCampaign = "";

    /**
     * Registered at field initialisation because a result launcher must exist before the activity
     * is started. Initialisation runs whether or not the permission was granted; a grant only adds
     * a log line.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            isGranted -> {
                if (isGranted) {
                    Log.d("Jalvobex", "Notifications permissions granted");
                }
                initialize();
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remote config is started before anything else so that its A/B values can arrive while
        // the layout loads and initialize checks for them.
        RemoteConfigUtils.initializeFirebaseRemoteConfig(this);
        setContentView(R.layout.activity_splash);
        resetConfigFlags();
        // Saved searches are cleared here rather than in resetConfigFlags, so only a new activity
        // instance waits for them again.
        mSavedSearchesReceived = false;

        // The flag is cleared once per onCreate, so a new splash instance always starts with no
        // session error recorded.
        resetSessionErrorFlag();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On Android 13 and later, initialisation waits for the permission result when the
        // permission is not yet held. Because onStart runs each time the activity becomes visible,
        // initialize can run again after the screen returns to the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else {
                initialize();
            }
        } else {
            initialize();
        }
    }

    @Override
    protected void onStop() {
        // Removes a pending delayed register so a stopped splash screen does not start registering
        // later.
        mRegisterHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    private void initialize() {
        // The update check always runs before registration, on both the immediate and the delayed
        // path.
        getInitialPresenter().handleAppUpdate();

        // While A/B values are still pending, delay the registration
        if (RemoteConfigUtils.abValuesPending(this)) {
            // The fixed 4000 ms delay gives pending A/B values time to arrive; onStop cancels it
            // if the screen stops first.
            mRegisterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getInitialPresenter().register();
                }
            }, 4000);
        } else {
            getInitialPresenter().register();
        }
    }

    @Override
    public void onConfigurationReceived(Status status) {
        mConfigReceived = true;
        checkAllRequestCompleted();
    }

    @Override
    public void onCountriesReceived(Status status) {
        mCountriesReceived = true;

        // Language is chosen here because getDefaultLocale relies on the presenter's language
        // decision, which is made once the country data is available.
        setAppLanguage();

        checkAllRequestCompleted();
    }

    @Override
    public void onUserReceived(Status status) {
        mUserReceived = true;
        checkAllRequestCompleted();
    }

    @Override
    public void onSavedSearchesReceived() {
        mSavedSearchesReceived = true;
        checkAllRequestCompleted();
    }

    @Override
    public void showError(final Status status) {
        // Response timing is recorded for every error, including the code-3 case that leaves
        // through handleError.
        trackResponseTiming(status.getResponseTimingMillis());

        // Without a network the status code is overwritten with 100, so tracking reports
        // NO_CONNECTION_ERROR whatever the server returned.
        if (!Utils.isNetworkAvailable()) {
            status.setCode(100);
        }

        // Code 3 goes to the inherited error handling and shows no retry dialog.
        if (status.getCode().equals(3)) {
            super.handleError(status);
        } else {
            // showRetryDialog assigns a new alert before the listeners below are attached, so they
            // bind to the dialog just shown; the isFinishing check matches the one that guards
            // dialog creation.
            showRetryDialog(status);
            trackError(status);

            if (!isFinishing()) {
                // The Retry button cancels the dialog, which lands here and restarts the start-up
                // requests. Touches outside the dialog cannot cancel it.
                alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        retryInitialConfigRequests();
                        alert.dismiss();
                    }
                });

                alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only a back-key release closes the activity. Returning true for every
                        // key stops back from cancelling the dialog, so back never triggers a
                        // retry.
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                            finish();
                            alert.dismiss();
                        }
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public boolean allRequestReceived() {
        boolean allRequestReceived = false;
        if (mConfigReceived && mCountriesReceived && mUserReceived && mSavedSearchesReceived) {
            allRequestReceived = true;
        }

        if (allRequestReceived) {
            // Once all four results are in, the presenter is unregistered so no further callbacks
            // reach this screen.
            getInitialPresenter().unregister();
        }

        return allRequestReceived;
    }

    protected SearchParameters buildSearchParamsFromLastSearch() {
        LastSearches lastSearches = getInitialPresenter().getLastSearches();
        // Returns null when nothing is stored or when the selected country has no entries; for
        // example, searches saved only for another country yield null.
        if (lastSearches == null || lastSearches.getLastSearches() == null || lastSearches.getLastSearchesForCountry(getInitialPresenter().getSelectedCountry().getCountryID()).size() <= 0) {
            return null;
        }

        ArrayList lastSearchForCountry = (ArrayList) lastSearches.getLastSearchesForCountry(getInitialPresenter().getSelectedCountry().getCountryID());
        SearchParameters searchParameters = SearchParametersUtils.getSearchParametersFromLastSearchNotDeeplink(lastSearchForCountry);
        return searchParameters;
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected void showRetryDialog(Status status) {
        showAlertDialogRetryButton(getResources().getString(R.string.dialog_error_title),
                getErrorMessageFromStatus(status));
        // The counter is raised after the dialog is shown, so the first dialog reports retry=1.
        timesShowedRetryDialog = timesShowedRetryDialog + 1;
        SingletonCommon singletonCommon = SingletonCommon.getInstance();
        TrackingUtils.trackEvent(this, "ERROR", "DIALOG_RETRY", singletonCommon.getHeadersInfo().getDeviceId() +
                "|retry=" + String.valueOf(timesShowedRetryDialog));
    }

    protected void setSplashText(String categoryName) {
        TextView textSplash = findViewById(R.id.splash_text);
        textSplash.setText(categoryName);
    }

    protected void setSplashBackgroundImage(int drawableID) {
        findViewById(R.id.splash_image).setBackground(ContextCompat.getDrawable(getContext(), drawableID));
    }

    private void retryInitialConfigRequests() {
        // Unregistering comes first and registering last, so the cleared flags are set only by
        // callbacks from the new round of requests.
        getInitialPresenter().unregister();
        resetConfigFlags();
        getInitialPresenter().register();
    }

    private void resetConfigFlags() {
        mCountriesReceived = false;
        mConfigReceived = false;
        mUserReceived = false;
    }

    private void showAlertDialogRetryButton(final String title, final String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        builder.setMessage(message)
                .setPositiveButton(getString(R.string.retry_button),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
        if (!isFinishing()) {
            // Any dialog still showing is dismissed, so only one error dialog is on screen and the
            // alert field refers to it.
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
            alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }

    private void trackError(Status status) {
        String description = status.getMessage();
        // Codes 7 and 13 both log TIMEOUT_ERROR and differ only in the value sent (1 or 0). Code 9
        // deletes the auth token before logging. Any unlisted code is logged as SERVER_ERROR.
        switch (status.getCode()) {
            case 0:
                TrackingUtils.trackEvent(this, "ERROR", "STATUS_ERROR", description);
                break;
            case 3:
                TrackingUtils.trackEvent(this, "ERROR", "OUTDATED_VERSION_ERROR", null);
                break;
            case 7:
                TrackingUtils.trackEvent(this, "ERROR", "TIMEOUT_ERROR", description, 1L);
                break;
            case 13:
                TrackingUtils.trackEvent(this, "ERROR", "TIMEOUT_ERROR", description, 0L);
                break;
            case 10:
                TrackingUtils.trackEvent(this, "ERROR", "SERVER_ERROR", description);
                break;
            case 9:
                deleteAuthToken();
                TrackingUtils.trackEvent(this, "ERROR", "TOKEN_ERROR", description);
                break;
            case 100:
                TrackingUtils.trackEvent(this, "ERROR", "NO_CONNECTION_ERROR", description);
                break;
            default:
                TrackingUtils.trackEvent(this, "ERROR", "SERVER_ERROR", description);
                break;
        }
    }

    protected boolean checkIfCountryChange(Bundle data) {
        // When the notification carries a country id and the presenter reports a change, a toast
        // names the new country and true is returned; a missing id or an unchanged country gives
        // false.
        String id = getCountryIdFromNotification(data);
        if (id != null) {
            if (mBaseInitialPresenter.updateCountryById(id)) {
                Toast.makeText(this, getResources().getString(R.string.country_change_warning, mBaseInitialPresenter.getCountryName())
                        , Toast.LENGTH_LONG).show();
                return true;
            }
        }

        return false;
    }

    protected String getCountryIdFromNotification(Bundle bundle) {
        // The bundle must not be null; a missing "countryID" key yields null.
        return bundle.getString("countryID");
    }

    /**
     * Opens the deeplink in Chrome, falling back to the default browser.
     */
    protected void launchDeeplinkWithBrowser(Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // NEW_TASK lets the browser open in its own task, apart from the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Prefer the Chrome package
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Take the default browser to open Deeplink
            intent.setPackage(null);
            startActivity(intent);
        }
    }

    protected void updateRatingConditions() {
        // Runs at most once per day, as decided by the presenter: it adds one to the count of days
        // opened and resets the per-day count of rating prompts.
        if (getRateAppPresenter().isFirstTimeOpenedToday(getContext())) {
            getRateAppPresenter().incrementDaysAppOpened();
            getRateAppPresenter().resetTimesAskedForRatingPerDay(getContext());
        }
    }

    protected boolean checkIfReferrerFromMarketDeeplink() {
        // The "referrer" extra is a query string, for example
        // "utm_term=nurse&utm_content=id:42|host:example.com". It is parsed into the utm fields
        // and stored in preferences, and any exception during this returns false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String referrerData = extras.getString("referrer");
            if (referrerData != null) {
                try {
                    Map<String, String> params = UtilsDeeplink.getHashMapFromQuery(referrerData);
                    setUtmTerm(params.get("utm_term"));
                    setUtmContent(params.get("utm_content"));
                    setUtmCampaign(params.get("utm_campaign"));
                    saveReferrerInSharedPreferences(params);
                } catch (Exception e) {
                    return false;
                }
                // Evaluates to true whenever utm_term was present in the referrer, whatever
                // utm_content held.
                return utmTerm != null || (utmTerm != null && utmContent != null);
            }
        }
        return false;
    }

    private void saveReferrerInSharedPreferences(Map<String, String> params) {
        // Only keys that have a value are written, so a key missing from this referrer keeps its
        // earlier stored value.
        SharedPreferences preferences = getContext().getSharedPreferences("REF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String source : sources) {
            String param = params.get(source);
            if (param != null) {
                editor.putString(source, param);
            }
        }
        editor.apply();
    }

    protected String getUtmTerm() {
        return utmTerm;
    }

    protected void setUtmTerm(String utmTerm) {
        this.utmTerm = utmTerm;
    }

    protected String getUtmContent() {
        return utmContent;
    }

    /**
     * Returns the value after ':' of the first '|'-separated utm_content item
     * that starts with the given key, or null if there is none.
     */
    protected String getParamFromUtmContent(String text) {
        // utm_content must be non-null here. Matching is by prefix, so the key "id" also matches
        // an item such as "idx:5". An item without ':' is returned whole because indexOf gives -1
        // and substring(0) keeps everything. Example: "id:42|host:example.com" with "host" gives
        // "example.com".
        String[] params = getUtmContent().split("\\|");

        for (String param : params) {
            if (param.startsWith(text)) {
                return param.substring(param.indexOf(":") + 1);
            }
        }

        return null;
    }

    protected void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    protected String getUtmCampaign() {
        return utmCampaign;
    }

    protected void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public boolean handleIfDeepLink() {
        String action = getIntent().getAction();
        Uri data = getIntent().getData();
        // When the referrer carries a utm_term, the VIEW intent branch is never evaluated. If the
        // referrer launch then declines, because utm_content is empty, the method returns false.
        if (checkIfReferrerFromMarketDeeplink()) {
            if (launchListingResultsWithReferrerInfo(data)) {
                // The session source depends on the shared-link flag as it already stands on the
                // singleton; this path does not recompute it from the intent data.
                if (SingletonCommon.getInstance().isDeeplinkSharedLink()) {
                    SingletonCommon.getInstance().setSessionSource("DEEPLINK_SHARED_DETAIL");
                } else {
                    SingletonCommon.getInstance().setSessionSource("DEEPLINK");
                }

                return true;
            }
        } else if (Intent.ACTION_VIEW.equals(action) && data != null && data.getHost() != null) {

            // On the VIEW path the shared-link flag is recomputed from this URI before the session
            // source is chosen.
            setDeeplinkSharedOnSingleton(data);
            if (SingletonCommon.getInstance().isDeeplinkSharedLink()) {
                SingletonCommon.getInstance().setSessionSource("DEEPLINK_SHARED_DETAIL");
            } else {
                SingletonCommon.getInstance().setSessionSource("DEEPLINK");
            }

            // The link's host selects the country, and the result is used directly, so the host is
            // expected to match a loaded country.
            Country country = getInitialPresenter().getCountriesController().getCountryByDomain(data.getHost());

            // Moving between a country without instant jobs and one with them needs the user's
            // confirmation; the dialog's buttons decide what happens next, and true is returned in
            // every case here.
            if (changeCountryFromJobsToInstantJobs(country.getCountryID())) {
                showCountryChangeConfirm(getTitleCountryChangeAlert(), getMessageToPublisherEnabledCountry(), data);
                return true;
            } else if (changeCountryFromInstantJobsToJobs(country.getCountryID())) {
                showCountryChangeConfirm(getTitleCountryChangeAlert(), getMessageFromPublisherEnabledCountry(), data);
                return true;
            } else {
                deeplinkHandling(data);
                return true;
            }
        }
        return false;
    }

    private void openUrlonWebview(Uri uri) {
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("webview_url", uri.toString());
        startActivity(intent);
    }

    private boolean isUrltoOpenOnWebview(String longTail) {
        // A plain substring test on the long tail, so either marker anywhere in it matches.
        return longTail.contains("legal-notice") || longTail.contains("privacy-policy");
    }


    private boolean showCountryChangedToast(Uri data) {
        // The presenter returns true when the link's domain selects a different country; only then
        // is the toast shown.
        if (getInitialPresenter().decideCountryByDomain(data.getHost())) {
            Toast.makeText(this, getResources().getString(R.string.country_change_warning,
                    mBaseInitialPresenter.getCountryName()), Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    protected String getLongTailTreated(Uri data) {
        return UtilsDeeplink.getLongTailFromUri(data);
    }

    private void deeplinkHandling(Uri data) {
        // On a country change the new country's configuration arrives and handles the link again.
        if (showCountryChangedToast(data)) {
            return;
        }
        // "mgredir" is always stripped from the search text. The legal and privacy markers are
        // stripped only when the untreated long tail contains them; for example, a tail of
        // "privacy-policy" leaves empty search text.
        String longTail = getLongTailTreated(data);
        longTail = longTail.replace("mgredir", "");
        if (isUrltoOpenOnWebview(UtilsDeeplink.getLongTailFromUri(data))) {
            longTail = longTail.replace("legal-notice", "");
            longTail = longTail.replace("privacy-policy", "");
        }
        SearchParameters searchParameters = buildSearchParametersWithLongTail(data, longTail, UtilsDeeplink.getIdFromUri(data));
        // The MGREDIR event is sent when the marker appears in either the treated long tail or the
        // full URI.
        if (getLongTailTreated(data).contains("mgredir") || data.toString().contains("mgredir")) {
            TrackingUtils.trackEvent(this, "ERROR", "MGREDIR", "");
        }

        // The shared-link flag is recomputed here because this method is also entered from the
        // country-change dialog, after the flag may have changed.
        setDeeplinkSharedOnSingleton(data);
        // The listing screen is always launched and the splash finished; for legal or privacy
        // links the web view is started afterwards as a second activity.
        launchListingActivity(data, searchParameters);
        if (isUrltoOpenOnWebview(UtilsDeeplink.getLongTailFromUri(data))) {
            openUrlonWebview(data);
        }
    }

    private void setDeeplinkSharedOnSingleton(Uri data) {
        // The link counts as shared only when utm_medium contains "share_detail" and utm_source
        // contains "mobile_app". Every other case, including a null URI, resets the flag to false.
        if (data != null &&
                !TextUtils.isEmpty(data.getQueryParameter("utm_medium")) &&
                !TextUtils.isEmpty(data.getQueryParameter("utm_source")) &&
                data.getQueryParameter("utm_medium").contains("share_detail") &&
                data.getQueryParameter("utm_source").contains("mobile_app")) {

            SingletonCommon.getInstance().setDeeplinkSharedLink(true);

        } else {
            SingletonCommon.getInstance().setDeeplinkSharedLink(false);
        }
    }

    private void launchListingActivity(Uri data, SearchParameters searchParameters) {
        Intent intent = new Intent(getSplashActivity(), getListingActivityClass());
        intent.putExtra("search_parameters", searchParameters);
        startActivity(intent);
        // Tracking reads this activity's intent and utm fields, so it runs before finish.
        trackIfReferredDeeplink(data);
        finish();
    }

    private boolean launchListingResultsWithReferrerInfo(Uri data) {

        // Both utm_term and utm_content must be non-empty; otherwise false is returned and nothing
        // is launched.
        if ((getUtmTerm() != null && !getUtmTerm().isEmpty()) && (getUtmContent() != null && !getUtmContent().isEmpty())) {
            // The "host" item of utm_content selects the country. On a change only the toast is
            // shown and true is returned, without launching the listing.
            if (mBaseInitialPresenter.decideCountryByDomain(getParamFromUtmContent("host"))) {
                Toast.makeText(this, getResources().getString(R.string.country_change_warning,
                        mBaseInitialPresenter.getCountryName()), Toast.LENGTH_LONG).show();
                return true;
            } else {
                // The search uses utm_term as its text and the "id" item of utm_content as the
                // referred listing, with a URI rebuilt from the referrer so that its query holds
                // the utm values.
                SearchParameters searchParameters = buildSearchParametersWithLongTail(buildUri(getIntent().getExtras()),
                        getUtmTerm(), getParamFromUtmContent("id"));
                launchListingActivity(data, searchParameters);
                return true;
            }
        }
        return false;
    }

    protected void trackIfReferredDeeplink(Uri data) {
        // Tracking applies to a URI with no scheme, to any non-empty utm_term, and to a
        // non-http(s) scheme; a plain http or https link without a utm_term is not tracked.
        if (((data != null && data.getScheme() == null) || (getUtmTerm() != null && !getUtmTerm().isEmpty()) || (data != null && data.getScheme() != null && !data.getScheme().equals("http") && !data.getScheme().equals("https")))) {

            String trackEventAdjust = "";
            // With the app's own scheme, an "id" query parameter means a detail link, shared or
            // referred as the singleton flag says; without it the link leads to results. Any other
            // case is an install referral, for example an https link whose utm_term came from the
            // referrer.
            if (data != null && data.getScheme() != null && data.getScheme().equals("jalvobex")) {
                if (data.getQueryParameter("id") != null) {
                    trackEventAdjust = SingletonCommon.getInstance().isDeeplinkSharedLink() ? "DEEPLINK_SHARED_DETAIL" : "REFERRED_DETAIL";
                } else {
                    trackEventAdjust = "REFERRED_RESULTS";
                }
            } else {
                if (getUtmContent() != null && getParamFromUtmContent("id") != null) {
                    trackEventAdjust = SingletonCommon.getInstance().isDeeplinkSharedLink() ? "INSTALLATION_SHARED_DETAIL" : "INSTALLATION_REFERRED_DETAIL";
                } else {
                    trackEventAdjust = "INSTALLATION_REFERRED_RESULTS";
                }
            }
            Bundle extras = getIntent().getExtras();
            TrackingUtils.trackEvent(this, "DEEPLINK", trackEventAdjust, extras != null ? extras.getString("referrer") : null);
        }
    }


    protected SearchParameters buildSearchParametersWithLongTail(Uri data, String longTail, String id) {
        // The object from the subclass is changed in place and returned, not copied here.
        SearchParameters searchParameters = getSearchParameters();
        String utmMedium = "";
        try {
            if (data != null) {
                // Uri.getQueryParameter throws for non-hierarchical URIs, so the catch keeps
                // utmMedium empty and the link falls through to plain DEEP_LINK.
                utmMedium = data.getQueryParameter("utm_medium");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Precedence is email first, then redirect or the jalvobex scheme. share_detail is only
        // checked inside that second branch, so a share_detail medium on an http link gets plain
        // DEEP_LINK.
        if (utmMedium != null && !utmMedium.isEmpty() && utmMedium.equals("email")) {
            searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.DEEP_LINK_EMAIL);
            // Email links also force the sort order to the presenter's most-recent ordering.
            searchParameters.setOrderID(mBaseInitialPresenter.getSortByMostRecentID());
        } else if ((utmMedium != null && utmMedium.equals("redirect")) || (data != null && data.getScheme() != null && data.getScheme().equals("jalvobex"))) {
            if ((utmMedium != null && utmMedium.equals("share_detail"))) {
                searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.DEEP_LINK_SHARED);
            } else {
                searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.DEEP_LINK_REFERRAL);
            }
        } else {
            searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.DEEP_LINK);
        }
        searchParameters.setSearchText(longTail);
        // A null or empty id leaves any referred listing id already on the parameters untouched.
        if (id != null && !id.isEmpty()) {
            searchParameters.setReferredListingID(id);
        }

        return searchParameters;
    }

    protected Uri buildUri(Bundle extras) {
        String sorted = "";
        try {
            // The extras must be non-null. The referrer is given a "?" and URL-decoded; for
            // example "utm_medium%3Dredirect" becomes "?utm_medium=redirect". Malformed percent
            // escapes throw IllegalArgumentException and leave an empty query.
            sorted = "?" + extras.getString("referrer");
            sorted = URLDecoder.decode(sorted, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            sorted = "";
        }

        // The app's own scheme makes buildSearchParametersWithLongTail treat the result as a
        // referral, unless its decoded query says email.
        String referrer = "jalvobex://jalvobex.com" + sorted;
        return Uri.parse(referrer);
    }

    protected String getSearchParametersAsString(Intent intent) {
        Bundle extras = intent.getExtras();
        String searchParametersString = extras.getString("searchParameters");

        try {
            // Parsing then serialising checks that the extra holds a JSON object. Any failure,
            // including a missing key, returns null, but the intent must carry extras.
            JSONObject jsonObject = new JSONObject(searchParametersString);
            return jsonObject.toString();
        } catch (Exception e) {
            return null;
        }
    }

    protected void startNextActivity(SearchParameters searchParameters) {
        // Unlike launchListingActivity, this uses this activity as the context and also starts
        // onboarding, which is launched after the listing screen.
        Intent intent = new Intent(this, getListingActivityClass());
        intent.putExtra("search_parameters", searchParameters);
        startActivity(intent);

        startOnboarding();
        finish();
    }

    protected void startOnboarding() {


        // Onboarding needs a non-empty file name and a package name without any of the three
        // excluded substrings.
        if (!TextUtils.isEmpty(getOnboardingFile()) &&
                !getApplicationContext().getPackageName().contains("nestoria") &&
                !getApplicationContext().getPackageName().contains("nuroa") &&
                !getApplicationContext().getPackageName().contains("trovit")) {

            PreferencesManager.initializeInstance(getContext());
            // The flag is set to true right after the onboarding activity starts, so onboarding is
            // shown at most once per install.
            Boolean onboardingShowed = PreferencesManager.getInstance().getBoolean("onboarding_showed");
            if (!onboardingShowed) {
                Intent onboardingIntent = new Intent(this, OnboardingActivity.class);
                onboardingIntent.putExtra("url_parameter", getOnboardingFile());
                startActivity(onboardingIntent);
                PreferencesManager.getInstance().setBoolean("onboarding_showed", true);
            }
        }
    }

    private void setAppLanguage() {
        PreferencesManager.initializeInstance(this);
        // A stored "Language" wins over the device locale. Values use the form "language_COUNTRY",
        // for example "es_ES", which setLocale splits into Locale("es", "ES").
        String localeString = PreferencesManager.getInstance().getStringValue("Language");
        String currentLocale = getResources().getConfiguration().locale.toString();

        if (!TextUtils.isEmpty(localeString)) {
            // If localeString is different from currentLocal then update it
            if (!TextUtils.equals(localeString, currentLocale)) {
                setLocale(localeString);
            }
        } else {
            // Without a stored value the default comes from the languages XML and the presenter,
            // and it is stored even when empty or equal to the current locale.
            localeString = getDefaultLocale(currentLocale);
            if (!TextUtils.isEmpty(localeString) && !TextUtils.equals(localeString, currentLocale)) {
                setLocale(localeString);
            }
            saveLocaleOnSharedPreferences(localeString);

        }
    }

    private void setLocale(String localeString) {
        if (!TextUtils.isEmpty(localeString)) {
            // The string must contain an underscore, since index 1 of the split is read.
            String language = localeString.split("_")[0];
            String country = localeString.split("_")[1];
            Configuration config = new Configuration();
            config.locale = new Locale(language, country);
            // Updating the base context's resources affects resources loaded afterwards; views
            // already inflated keep their text.
            getBaseContext().getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }
    }


    private void saveLocaleOnSharedPreferences(String localeString) {
        PreferencesManager.initializeInstance(this);
        PreferencesManager.getInstance().setStringValue("Language", localeString);
    }

    private String getDefaultLocale(String currentLocale) {
        // The bundled languages XML is parsed into a map, and the presenter picks from it using
        // the current locale.
        XmlResourceParser languages = getContext().getResources().getXml(R.xml.languages);
        HashMap<String, String> staticLanguages = new StaticLanguages(languages).getItemList();
        return getInitialPresenter().decideSelectedLanguage(currentLocale, staticLanguages);
    }

    private boolean changeCountryFromJobsToInstantJobs(String id) {
        // True only when the selected country's flag is FALSE and the target's is TRUE. A null
        // flag on the selected country gives false, while a null flag on the target counts as not
        // instant.
        Boolean selectedCountryInstantJobs = getInitialPresenter().getCountriesController().obtainSelectedCountry().getInstantJobs();
        return getInitialPresenter() != null &&
                getInitialPresenter().getCountriesController() != null &&
                selectedCountryInstantJobs != null && !selectedCountryInstantJobs &&
                Boolean.TRUE.equals(getInitialPresenter().getCountriesController().obtainCountry(id).getInstantJobs());
    }

    private boolean changeCountryFromInstantJobsToJobs(String id) {
        // The reverse test: the selected country must be TRUE and the target anything other than
        // TRUE, so a target with a null flag also counts as a switch away from instant jobs.
        return getInitialPresenter() != null &&
                getInitialPresenter().getCountriesController() != null &&
                getInitialPresenter().getCountriesController().obtainSelectedCountry().getInstantJobs() != null &&
                getInitialPresenter().getCountriesController().obtainSelectedCountry().getInstantJobs() &&
                !Boolean.TRUE.equals(getInitialPresenter().getCountriesController().obtainCountry(id).getInstantJobs());
    }

    private void showCountryChangeConfirm(final String title, final String message, final Uri data) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming logs the user out and clears auth data before the link is
                        // handled, since handling it may switch the country.
                        getLoginPresenter().userLogoutRequest();
                        getLoginPresenter().clearUserAuthData();
                        deeplinkHandling(data);
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining restarts the subclass's splash activity from scratch and
                        // finishes this one, so the link is dropped. The dialog is not cancelable,
                        // so one of the two buttons must be chosen.
                        startActivity(new Intent(getSplashActivity(), getSplashActivity().getClass()));
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void resetSessionErrorFlag() {
        // Everytime the app is fully restarted, reset the flag
        PreferencesManager.initializeInstance(this);
        PreferencesManager.getInstance().setBoolean("transaction_session_error", false);
    }
}
