package com.jalvobex.views.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens another app, its store entry or a web page.
 */
public class OpenApplication {

    private static final String MARKET_DETAILS_URL = "market://details?id=";
    private static final String PLAY_STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Launches the app with the given package name.
     *
     * @throws PackageManager.NameNotFoundException when the app is not installed or cannot be
     *                                              launched
     */
    public static void openAppIfInstalled(Context context, String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            throw new PackageManager.NameNotFoundException(packageName);
        }
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        context.startActivity(launchIntent);
    }

    /**
     * Opens the store entry of the package in the store app, or in the browser when no store app
     * is installed.
     */
    public static void openGooglePlayEntry(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_DETAILS_URL + packageName)));
        } catch (ActivityNotFoundException e) {
            openURLInBrowser(context, PLAY_STORE_DETAILS_URL + packageName);
        }
    }

    public static void openURLInBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
