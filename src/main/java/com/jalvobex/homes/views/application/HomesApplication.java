/*
 * Builds the app's dependency component at start and keeps it in a static field for getComponent.
 * onCreate builds the homes component on top of the one from getBaseComponent, so the base class
 * must set that up during super.onCreate. Before onCreate has run, getComponent returns null. The
 * variant checks test the package name.
 */
package com.jalvobex.homes.views.application;

import android.content.Context;

import com.jalvobex.homes.BuildConfig;
import com.jalvobex.homes.di.DaggerDomainComponent;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.homes.di.DomainModule;
import com.jalvobex.homes.di.PresenterModule;
import com.jalvobex.views.application.BaseApplication;

/**
 * Application of the homes app: adds the homes component on top of the base one.
 */
public class HomesApplication extends BaseApplication {

    /**
     * Set once in onCreate; static so getComponent can serve callers that hold only a Context.
     */
    private static DomainComponent sComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        sComponent = DaggerDomainComponent.builder()
                .domainModule(new DomainModule())
                .presenterModule(new PresenterModule())
                .baseDomainComponent(getBaseComponent(this))
                .build();
    }

    /**
     * context is not used; every caller gets the same component.
     */
    public static DomainComponent getComponent(Context context) {
        return sComponent;
    }

    @Override
    protected String getTrackingId() {
        // The release id is returned whatever the build type.
        return BuildConfig.PROPERTY_ID_RELEASE;
    }

    /**
     * The variant checks look at the package name, as BaseSplashActivity.startOnboarding does.
     */
    public static boolean isNestoriaApp(Context context) {
        // A plain substring test: the text may appear anywhere in the package name, and more than
        // one of these checks can be true for the same package.
        return context.getPackageName().contains("nestoria");
    }

    public static boolean isNuroaApp(Context context) {
        return context.getPackageName().contains("nuroa");
    }

    public static boolean isTrovitApp(Context context) {
        return context.getPackageName().contains("trovit");
    }
}
