package com.jalvobex.views.application;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.di.BaseDomainModule;
import com.jalvobex.di.DaggerBaseDomainComponent;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.PreferencesManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.HashMap;

/**
 * Application shared by every app variant: builds the root Dagger component, keeps the app
 * context, sets the persistence directory and the user's country, and makes the analytics
 * trackers.
 */
public abstract class BaseApplication extends Application {

    public static String PACKAGE_NAME;

    /**
     * Key of the URL shortener service. No key is shipped, so shortening falls back to the long URL.
     */
    public static String API_KEY = "";

    /**
     * Null when the Firebase options are not in the resources; callers check for null.
     */
    public static FirebaseApp firebaseApp;

    private static Context sAppContext;

    private static BaseDomainComponent sBaseComponent;

    public enum TrackerName {
        APP_TRACKER,
        ECOMMERCE_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        sAppContext = getApplicationContext();
        PACKAGE_NAME = getPackageName();

        PreferencesManager.initializeInstance(this);
        SingletonCommon.getInstance().setPathToPersist(getFilesDir().getAbsolutePath() + "/");
        SingletonCommon.getInstance().setUserCountryCode(LocationUtils.getUserCountryCode(this));

        firebaseApp = FirebaseApp.initializeApp(this);
        // The list adapters display photos through the shared image loader.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        sBaseComponent = DaggerBaseDomainComponent.builder().baseDomainModule(new BaseDomainModule()).build();
        // The data source listens on the REST bus for a new host (RestDataSource.setDomain).
        sBaseComponent.restBus().register(sBaseComponent.restDataSource());

        registerActivityLifecycleCallbacks(BaseAppActivityLifecycle.getInstance());
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static BaseDomainComponent getBaseComponent(Context context) {
        return sBaseComponent;
    }

    protected abstract String getTrackingId();

    public synchronized Tracker getTracker(TrackerName trackerName) {
        if (!mTrackers.containsKey(trackerName)) {
            Tracker tracker = GoogleAnalytics.getInstance(this).newTracker(getTrackingId());
            mTrackers.put(trackerName, tracker);
        }
        return mTrackers.get(trackerName);
    }

    /**
     * Drops the trackers so the next getTracker makes new ones (for example after a country change).
     */
    public synchronized void resetTrackers() {
        mTrackers.clear();
    }
}
