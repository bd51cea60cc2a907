/*
 * Manages up to five numbered A/B test slots whose variable names come from string resources, and
 * resolves each slot's value from one of three places: fields on SingletonCommon, string storage
 * in PreferencesManager, or Firebase Remote Config. At startup, initializeFirebaseRemoteConfig
 * copies a slot's stored value into memory if one exists; otherwise, and always for a name marked
 * with the "prediction:" prefix, it starts a fetch. The fetch callback writes both memory and
 * storage and sets an Analytics user property. getRemoteConfigValue reads in the opposite order:
 * memory, then storage, then Remote Config. Names are compared after processTestName strips the
 * prefix, so storage keys and Remote Config keys are the stripped names.
 */
package com.jalvobex.views.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.views.R;

public class RemoteConfigUtils {

    /**
     * Call from an Activity, since the fetch listeners are bound to it and are removed if it stops
     * before the fetch completes. A slot whose resource yields no name is treated as inactive and
     * skipped.
     */
    public static void initializeFirebaseRemoteConfig(final Activity activity){
        for (int i = 1; i <= 5; i ++){
            if (RemoteConfigUtils.isABTestActive(activity, RemoteConfigUtils.getABTestName(activity, i))){
                // A prediction slot refetches on every call even when it has a stored value, while
                // other slots fetch only until a first value is saved and then reuse it. For
                // example, a plainly named slot 2 with a stored value goes straight to memory with
                // no network call.
                if (isPredictionTest(activity, i) || RemoteConfigUtils.getRemoteConfigStringFromPrefs(activity, i) == null){
                    fetchRemoteConfigFromFirebase(activity, i);
                }else{
                    setTestValueInMemory(activity, i);
                }
            }
        }
    }

    /**
     * True while any active slot has nothing stored, as right after a first
     * initializeFirebaseRemoteConfig whose fetch has not completed; a prediction slot with an
     * older stored value does not count as pending.
     */
    public static boolean abValuesPending(Activity activity){
        for (int i = 1; i <= 5; i++ ){
            if (RemoteConfigUtils.isABTestActive(activity, RemoteConfigUtils.getABTestName(activity, i))){
                if (RemoteConfigUtils.getRemoteConfigStringFromPrefs(activity, i) == null){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Memory is written before storage, so later getRemoteConfigValue calls see the value at once,
     * and initializeFirebaseRemoteConfig reloads it after a restart. A null value stays null in
     * memory but String.valueOf stores it as the text "null".
     */
    public static void setRemoteConfigValue(Context context, int testNumber, String newData){
        setValueOnVariable(testNumber, newData);
        storeRemoteConfigValueOnPrefs(context, newData, testNumber);
    }

    /**
     * Expects the stripped name; a name matching no slot gives number -1, for which memory returns
     * null and the lookup falls through.
     */
    public static String getRemoteConfigValue(Context context, String testNameString){
        int testNumber = getTestNumber(context, testNameString);
        if (getValueFromMemory(testNumber) != null){
            return getValueFromMemory(testNumber);
        }else{
            PreferencesManager.initializeInstance(context);
            String testValue = PreferencesManager.getInstance().getStringValue(getABTestName(context, testNumber));
            // Nothing was ever stored under this key, so the activated or default Remote Config
            // value is returned instead.
            if (testValue == null){
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                return remoteConfig.getString(getABTestName(context, testNumber));
            }else{
                return testValue;
            }
        }
    }

    /**
     * Maps slot 1 to 5 to its resource name with the prediction prefix removed; any other number
     * yields an empty name, which getTestNumber treats as inactive.
     */
    public static String getABTestName(Context context, int testNumber){

        String testName = "";
        if (testNumber == 1){
            testName = context.getResources().getString(R.string.remote_config_variable_name);
        }else if (testNumber == 2){
            testName = context.getResources().getString(R.string.remote_config_variable_name_2);
        }else if (testNumber == 3){
            testName = context.getResources().getString(R.string.remote_config_variable_name_3);
        }else if (testNumber == 4){
            testName = context.getResources().getString(R.string.remote_config_variable_name_4);
        }else if (testNumber == 5){
            testName = context.getResources().getString(R.string.remote_config_variable_name_5);
        }

        return processTestName(testName);
    }

    /**
     * Reads the same resources as getABTestName but before stripping, because stripping would
     * remove the marker this check looks for.
     */
    public static Boolean isPredictionTest(Context context, int testNumber){
        String testName = "";
        if (testNumber == 1){
            testName = context.getResources().getString(R.string.remote_config_variable_name);
        }else if (testNumber == 2){
            testName = context.getResources().getString(R.string.remote_config_variable_name_2);
        }else if (testNumber == 3){
            testName = context.getResources().getString(R.string.remote_config_variable_name_3);
        }else if (testNumber == 4){
            testName = context.getResources().getString(R.string.remote_config_variable_name_4);
        }else if (testNumber == 5){
            testName = context.getResources().getString(R.string.remote_config_variable_name_5);
        }

        return testName.contains("prediction:");
    }

    /**
     * Compares against the raw resource strings rather than the stripped ones, and returns 0 when
     * nothing matches, unlike getTestNumber, which uses stripped names and -1.
     */
    public static int getABTestNumber(Context context, String testName){
        if (testName.equals(context.getResources().getString(R.string.remote_config_variable_name))){
            return 1;
        }else if (testName.equals(context.getResources().getString(R.string.remote_config_variable_name_2))){
            return 2;
        }else if (testName.equals(context.getResources().getString(R.string.remote_config_variable_name_3))){
            return 3;
        }else if (testName.equals(context.getResources().getString(R.string.remote_config_variable_name_4))){
            return 4;
        }else if (testName.equals(context.getResources().getString(R.string.remote_config_variable_name_5))){
            return 5;
        }else{
            return 0;
        }
    }

    /**
     * A name is active when it is non-empty and equals one of the five stripped resource names.
     */
    public static boolean isABTestActive(Context context ,String testName){
        return getTestNumber(context, testName) != -1;
    }

    /**
     * Gives the Analytics user property key for a slot; processTestName leaves these keys
     * unchanged because none contains the prediction marker.
     */
    private static String getFirerbaseAnalyticsABUserPropertyName(int testNumber){

        String testName = "";
        if (testNumber == 1){
            testName = "AB_TEST_1";
        }else if (testNumber == 2){
            testName = "AB_TEST_2";
        }else if (testNumber == 3){
            testName = "AB_TEST_3";
        }else if (testNumber == 4){
            testName = "AB_TEST_4";
        }else if (testNumber == 5){
            testName = "AB_TEST_5";
        }else{
            testName = "AB_TEST_NONE";
        }

        return processTestName(testName);
    }

    private static void storeRemoteConfigValueOnPrefs(Context context, String valueToStore, int testNumber){
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance().setStringValue(RemoteConfigUtils.getABTestName(context, testNumber),
                String.valueOf(valueToStore));
    }

    /**
     * Slots are tested in order 1 to 5, so if two resources strip to the same name the lower
     * number wins.
     */
    public static int getTestNumber(Context context, String testName){
        if (TextUtils.isEmpty(testName)){
            return -1;
        }
        if (testName.equals(processTestName(context.getResources().getString(R.string.remote_config_variable_name)))){
            return 1;
        }else if (testName.equals(processTestName(context.getResources().getString(R.string.remote_config_variable_name_2)))){
            return 2;
        }else if (testName.equals(processTestName(context.getResources().getString(R.string.remote_config_variable_name_3)))){
            return 3;
        }else if (testName.equals(processTestName(context.getResources().getString(R.string.remote_config_variable_name_4)))){
            return 4;
        }else if (testName.equals(processTestName(context.getResources().getString(R.string.remote_config_variable_name_5)))){
            return 5;
        }else{
            return -1;
        }
    }

    /**
     * Drops the first 11 characters, the length of "prediction:", so "prediction:checkout" becomes
     * "checkout"; this relies on the prefix sitting at the start of the name.
     */
    private static String processTestName(String name){
        if (name.contains("prediction:")){
            return  name.substring(11);
        }
        return name;
    }

    private static void fetchRemoteConfigFromFirebase(final Activity activity, final int testNumber){

        final FirebaseRemoteConfig  firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The defaults call is not awaited; the fetch that follows reuses cached values younger
        // than the given interval instead of contacting the server.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        long cacheExpiration = 5184000; // 60 days in seconds.
        firebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        // A failed fetch leaves storage untouched, so a slot with nothing stored
                        // stays pending for abValuesPending until a later call succeeds.
                        if (task.isSuccessful()) {
                            firebaseRemoteConfig.activate().addOnCompleteListener(activity,
                                    new OnCompleteListener<Boolean>() {
                                        @Override
                                        public void onComplete(Task<Boolean> activateTask) {
                                            // getString returns fetched values only after
                                            // activation, so storing waits for this step.
                                            if (!activateTask.isSuccessful()) {
                                                return;
                                            }
                                            saveRetrievedValue(firebaseRemoteConfig, activity, testNumber);
                                            // Tags the user with the slot's received value under
                                            // its AB_TEST_n property.
                                            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
                                            firebaseAnalytics.setUserProperty(getFirerbaseAnalyticsABUserPropertyName(testNumber),
                                                    firebaseRemoteConfig.getString(getABTestName(activity, testNumber)));
                                        }
                                    });
                        }

                    }
                });
    }

    /**
     * Storage always receives the Remote Config string, but memory is updated only when that
     * string is non-empty, so an empty result leaves any earlier memory value in place.
     */
    private static void saveRetrievedValue(FirebaseRemoteConfig remoteConfig, Activity activity, int testNumber){
        storeRemoteConfigValueOnPrefs(activity, remoteConfig, testNumber);
        if (!remoteConfig.getString(getABTestName(activity, testNumber)).equals(""))
            setValueOnVariable(testNumber, remoteConfig.getString(getABTestName(activity, testNumber)));
    }

    /**
     * Needs a stored value; initializeFirebaseRemoteConfig calls it only after checking that one
     * exists.
     */
    private static void setTestValueInMemory(Activity activity, int testNumber){
        setValueOnVariable(testNumber, getRemoteConfigStringFromPrefs(activity, testNumber));
    }

    /**
     * Numbers outside 1 to 5 are ignored.
     */
    private static void setValueOnVariable(int testNumber, String value){
        switch (testNumber){
            case 1:
                SingletonCommon.getInstance().setFirebaseRemoteConfig(value);
                break;
            case 2:
                SingletonCommon.getInstance().setFirebaseRemoteConfig2(value);
                break;
            case 3:
                SingletonCommon.getInstance().setFirebaseRemoteConfig3(value);
                break;
            case 4:
                SingletonCommon.getInstance().setFirebaseRemoteConfig4(value);
                break;
            case 5:
                SingletonCommon.getInstance().setFirebaseRemoteConfig5(value);
                break;
            default:
                break;
        }
    }

    /**
     * Null means nothing is held in memory for the slot, or the number is unknown; either way
     * getRemoteConfigValue goes on to storage.
     */
    private static String getValueFromMemory(int testNumber){
        switch (testNumber){
            case 1:
                return SingletonCommon.getInstance().getFirebaseRemoteConfigValue();
            case 2:
                return SingletonCommon.getInstance().getFirebaseRemoteConfigValue2();
            case 3:
                return SingletonCommon.getInstance().getFirebaseRemoteConfigValue3();
            case 4:
                return SingletonCommon.getInstance().getFirebaseRemoteConfigValue4();
            case 5:
                return SingletonCommon.getInstance().getFirebaseRemoteConfigValue5();
            default:
                return null;
        }
    }

    private static String getRemoteConfigStringFromPrefs(Context context, int testNumber){
        PreferencesManager.initializeInstance(context);
        return PreferencesManager.getInstance().getStringValue(RemoteConfigUtils.getABTestName(context, testNumber));
    }

    /**
     * Used after a fetch, this overload reads the value straight from the activated Remote Config
     * instead of taking a string argument.
     */
    private static void storeRemoteConfigValueOnPrefs(Context context, FirebaseRemoteConfig remoteConfig, int testNumber){
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance().setStringValue(getABTestName(context, testNumber),
                remoteConfig.getString(getABTestName(context, testNumber)));
    }
}
