/*
 * Picks the browser package for Custom Tabs. It finds the default handler of a web view intent and
 * every handler of that intent, then keeps those that also offer the Custom Tabs service. The
 * answer is kept in a static field shared by all callers.
 */
package com.jalvobex.views.utils.chromeCustomTabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsService;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the browser package that should open Custom Tabs.
 */
public class CustomTabsHelper {

    /**
     * Null stands both for "not computed yet" and for "no browser supports Custom Tabs", so in the
     * second case the lookup runs again on every call.
     */
    private static String sPackageNameToUse;

    /**
     * Returns the default browser when it supports Custom Tabs, otherwise the first installed
     * browser that does, or null when none does. The answer is computed once and then reused.
     */
    public static String getPackageNameToUse(Context context) {
        if (sPackageNameToUse != null) {
            return sPackageNameToUse;
        }

        PackageManager packageManager = context.getPackageManager();
        // A sample http link, used only to find which apps handle web pages; it is never opened.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        ResolveInfo defaultHandler = packageManager.resolveActivity(browserIntent, 0);
        String defaultPackageName = defaultHandler != null && defaultHandler.activityInfo != null
                ? defaultHandler.activityInfo.packageName : null;

        List<String> packagesSupportingCustomTabs = new ArrayList<>();
        // From Android M on, MATCH_ALL lists every handler, not only the default ones.
        int queryFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : 0;
        for (ResolveInfo info : packageManager.queryIntentActivities(browserIntent, queryFlags)) {
            Intent serviceIntent = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
            serviceIntent.setPackage(info.activityInfo.packageName);
            // A package counts when it resolves a service for the Custom Tabs connection action.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                packagesSupportingCustomTabs.add(info.activityInfo.packageName);
            }
        }

        if (packagesSupportingCustomTabs.isEmpty()) {
            sPackageNameToUse = null;
        } else if (defaultPackageName != null && packagesSupportingCustomTabs.contains(defaultPackageName)) {
            sPackageNameToUse = defaultPackageName;
        } else {
            sPackageNameToUse = packagesSupportingCustomTabs.get(0);
        }
        return sPackageNameToUse;
    }
}
