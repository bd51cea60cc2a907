/*
 * Resolves experiment feature flags. Flag-backed methods first ask RemoteConfigUtils whether the
 * named test is active, then count the remote value as on only when it equals "true" exactly. Of
 * these, three return null for an inactive test so callers can tell "not in the test" from "off",
 * and three return false. Six more methods return a constant and ignore both the Context and
 * remote config.
 */
package com.jalvobex.views.utils;

import android.content.Context;

public class RemoteConfigTests {

    /**
     * compareTo is case sensitive, so a value such as "TRUE" or " true" counts as off.
     */
    public static Boolean getImageNotificationTest(Context context) {
        if (!RemoteConfigUtils.isABTestActive(context, "android_show_image_notifications")) {
            return false;
        }

        if (RemoteConfigUtils.getRemoteConfigValue(context, "android_show_image_notifications").compareTo("true") == 0) {
            return true;
        }

        return false;
    }

    /**
     * Null here means the test is inactive; unboxing the result straight into a boolean would
     * throw.
     */
    public static Boolean getNotificationsABTest(Context context) {
        if (!RemoteConfigUtils.isABTestActive(context, "android_notifications_interval")) {
            return null;
        }

        if (RemoteConfigUtils.getRemoteConfigValue(context, "android_notifications_interval").compareTo("true") == 0) {
            return true;
        }

        return false;
    }

    public static Boolean getNewSearchesABTest(Context context) {
        if (!RemoteConfigUtils.isABTestActive(context, "android_new_searches")) {
            return null;
        }

        if (RemoteConfigUtils.getRemoteConfigValue(context, "android_new_searches").compareTo("true") == 0) {
            return true;
        }

        return false;
    }

    public static Boolean getFilteredSearchesABTest(Context context) {
        if (!RemoteConfigUtils.isABTestActive(context, "android_filtered_search")) {
            return null;
        }

        if (RemoteConfigUtils.getRemoteConfigValue(context, "android_filtered_search").compareTo("true") == 0) {
            return true;
        }

        return false;
    }

    /**
     * Constant result; no remote value is read.
     */
    public static Boolean showServiceAdBannerTestAB(Context context) {
        return false;
    }


    public static Boolean getCurrentClicksTest(Context context) {
        if (!RemoteConfigUtils.isABTestActive(context, "android_show_current_clicks")) {
            return false;
        }

        if (RemoteConfigUtils.getRemoteConfigValue(context, "android_show_current_clicks").compareTo("true") == 0) {
            return true;
        }

        return false;
    }


    /**
     * This and the next four methods return fixed values regardless of any experiment state.
     */
    public static Boolean getRecomendedListTest(Context context) {
        return true;
    }


    public static Boolean getRecommendedScoreTest(Context context) {
        return true;
    }


    public static Boolean getAutocompletePlaces(Context context) {
        return true;
    }

    public static Boolean getHideBannerPrediction(Context context) {
        return false;
    }

    public static Boolean getShowRecommendedTest(Context context) {
        return true;
    }


    /**
     * An inactive test, or any value other than "true", gives false rather than null.
     */
    public static Boolean getDetailedMapTest(Context context) {
        if (!RemoteConfigUtils.isABTestActive(context, "android_detailed_map_menu")) {
            return false;
        }

        if (RemoteConfigUtils.getRemoteConfigValue(context, "android_detailed_map_menu").compareTo("true") == 0) {
            return true;
        }

        return false;
    }

}
