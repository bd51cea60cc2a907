package com.jalvobex.views.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalvobex.views.application.BaseApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Static helpers of the views layer: device and app data for the request headers, network state,
 * soft keyboard and a few view toggles. Methods without a Context use the application context.
 */
public class Utils {

    private static final String PLATFORM = "Android";
    /**
     * Version of the web services the app talks to (the /mobileapi/v4/ API).
     */
    private static final String VERSION_WS = "4";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String INSTALLATION_ID_KEY = "installation_id";
    private static final String RATING_KEY_PREFIX = "rating_price_";

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The app's version code as text, "0" when it cannot be read.
     */
    public static String getVersionCode() {
        Context context = BaseApplication.getAppContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /**
     * A device id built from the build properties and the ANDROID_ID, so it stays the same across
     * reinstalls on the same device.
     */
    public static String getUniquePseudoID() {
        String buildProperties = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        String androidId = Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        return new UUID(buildProperties.hashCode(), androidId.hashCode()).toString();
    }

    /**
     * A random id created on the first call after installation and kept in the preferences.
     */
    public static String getInstallationID() {
        PreferencesManager.initializeInstance(BaseApplication.getAppContext());
        String installationId = PreferencesManager.getInstance().getStringValue(INSTALLATION_ID_KEY);
        if (TextUtils.isEmpty(installationId)) {
            installationId = UUID.randomUUID().toString();
            PreferencesManager.getInstance().setStringValue(INSTALLATION_ID_KEY, installationId);
        }
        return installationId;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getVersionOS() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionWS() {
        return VERSION_WS;
    }

    /**
     * The current date and time in UTC, e.g. "2024-01-31 23:59:59".
     */
    public static String getDateFormatted() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date());
    }

    /**
     * One-way digest of the text: the lower-case hex SHA-256 of its UTF-8 bytes. Null gives null.
     */
    public static String encryptString(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Android runtime provides SHA-256.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Name of the string resource that describes a price rating of the given number of stars,
     * e.g. 3 gives "rating_price_3".
     */
    public static String getRatingKey(int rating) {
        return RATING_KEY_PREFIX + rating;
    }

    /**
     * The text of the string resource with that name, or an empty string when there is none.
     */
    public static String getStringResourceByName(String resourceName) {
        Context context = BaseApplication.getAppContext();
        int resId = context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
        return resId != 0 ? context.getString(resId) : "";
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView == null) {
            focusedView = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(Activity activity, View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the progress view and hides the content, or the other way round.
     */
    public static void showHideViews(boolean showProgress, View progressView, View contentView) {
        progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        contentView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }
}
