/*
 * Wraps one private SharedPreferences file behind a process-wide singleton with typed getters and
 * setters. initializeInstance must run before any getInstance call, or getInstance throws
 * IllegalStateException. Later initialize calls keep the first instance.
 */
package com.jalvobex.views.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    private static final String PREF_NAME = "com.jalvobex.app.GENERAL";

    private static PreferencesManager sInstance;
    private final SharedPreferences mPref;

    private PreferencesManager(Context context) {
        this.mPref = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
    }

    public static synchronized void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }
    }

    public static synchronized PreferencesManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException(
                    "PreferencesManager is not initialized, call initializeInstance(..) method first.");
        }

        return sInstance;
    }

    /**
     * Setters use apply, which updates memory at once and writes to disk in the background.
     * Getters return 0, null or false for missing keys, so containsKey is needed to tell a stored
     * default from an absent key.
     */
    public void setIntValue(String name, int value) {
        mPref.edit().putInt(name, value).apply();
    }

    public int getIntValue(String name) {
        return mPref.getInt(name, 0);
    }

    public void setLongValue(String name, long value) {
        mPref.edit().putLong(name, value).apply();
    }

    public long getLongValue(String name) {
        return mPref.getLong(name, 0);
    }

    public void setStringValue(String name, String value) {
        mPref.edit().putString(name, value).apply();
    }

    public String getStringValue(String name) {
        return mPref.getString(name, null);
    }

    public void setBoolean(String name, boolean value) {
        mPref.edit().putBoolean(name, value).apply();
    }


    public boolean getBoolean(String name) {
        return mPref.getBoolean(name, false);
    }

    public boolean containsKey(String name) {
        return mPref.contains(name);
    }

    public void remove(String key) {
        mPref.edit().remove(key).apply();
    }

    /**
     * Unlike the setters, clear uses commit, which writes synchronously and returns whether the
     * write succeeded.
     */
    public boolean clear() {
        return mPref.edit().clear().commit();
    }

}
