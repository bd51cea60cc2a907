/*
 * Receives the activity lifecycle events of the application. Every callback body is empty, so
 * registering it changes nothing for activities.
 */
package com.jalvobex.views.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks of the application, one instance for the process.
 */
public class BaseAppActivityLifecycle implements Application.ActivityLifecycleCallbacks {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static BaseAppActivityLifecycle sInstance;

    /**
     * Because the method is synchronized, the null check and creation happen as one step, so
     * concurrent first calls share a single instance.
     */
    public static synchronized BaseAppActivityLifecycle getInstance() {
        if (sInstance == null) {
            sInstance = new BaseAppActivityLifecycle();
        }
        return sInstance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
