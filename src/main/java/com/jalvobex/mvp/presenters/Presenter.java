/*
 * Base for presenters that listen on the named UI event bus. register() subscribes the subclass
 * once and unregister() removes it; mIsRegistered tracks this, so repeated calls do nothing.
 * Before each registration, the shared SingletonCommon is given headers with a token if it lacks
 * them. The headers are built from device details, a date-based token and an endpoint host read
 * from preferences. Subclasses supply the Context that the endpoint lookup needs.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.Utils;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * Base presenter of the application. Contains all the common methods and attributes that
 * all presenters must have.
 */
public abstract class Presenter {
    @Inject
    @Named("UIBus")
    public EventBus mUIBus;

    /**
     * Stops a second register() call on the same presenter, because greenrobot EventBus throws
     * when a subscriber is registered twice.
     */
    protected boolean mIsRegistered = false;

    /**
     * Register to listen to the events that come from the use case controller.
     */
    public void register() {
        // Headers are checked on every call, even when already registered, so missing headers or a
        // missing token are rebuilt before the next request starts.
        validateHeaders();
        if (!mIsRegistered) {
            mUIBus.register(this);
            mIsRegistered = true;
        }
    }

    /**
     * Unregister from listening to the events that we were listening before.
     */
    public void unregister() {
        if (mIsRegistered) {
            mUIBus.unregister(this);
            mIsRegistered = false;
        }
    }

    public EventBus getUIBus() {
        return mUIBus;
    }

    protected abstract Context getContext();

    /**
     * Does nothing for a null configuration. Otherwise it attaches the persisted filter
     * configuration and the header info to Crashlytics reports as string custom keys.
     */
    protected void setCrashlyticsAdditionalCustomKeys(ConfigurationUseCaseController configuration){
        if (configuration != null){
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("persisted_configuration", configuration.getPersistedFiltersConfigurationAsString());
            crashlytics.setCustomKey("http_headers", configuration.getHeadersInfoAsString());
        }
    }

    public void validateHeaders() {
        //build the headers if they don't exist yet or have no token
        if ((SingletonCommon.getInstance().getHeadersInfo() == null
                || SingletonCommon.getInstance().getHeadersInfo().getToken() == null)) {

            // A whole new HeadersInfo replaces any stored one that had no token.
            HeadersInfo headersInfo = buildHeaders();

            SingletonCommon.getInstance().setHeadersInfo(headersInfo);
        }
    }

    private HeadersInfo buildHeaders() {
        HeadersInfo headersInfo = new HeadersInfo();

        headersInfo.setDeviceId(Utils.getUniquePseudoID());
        headersInfo.setInstallationId(Utils.getInstallationID());
        headersInfo.setModel(Utils.getModel());
        headersInfo.setPlatform(Utils.getPlatform());
        headersInfo.setPackageName(BaseApplication.PACKAGE_NAME);
        headersInfo.setVersionCode(Utils.getVersionCode());
        headersInfo.setVersionWS(Utils.getVersionWS());
        headersInfo.setVersionOS(Utils.getVersionOS());
        headersInfo.setDate(Utils.getDateFormatted());
        // The token is the encrypted form of the formatted date wrapped in fixed strings, so its
        // value follows the date string.
        String tokenCode = Utils.encryptString("<TOKEN_SALT_PREFIX>"+Utils.getDateFormatted()+"<TOKEN_SALT_SUFFIX>");
        headersInfo.setToken(tokenCode);

        // Calls the subclass getContext(), so a subclass must be able to return a Context whenever
        // headers are missing.
        headersInfo.setEndPointURL(getEndPointForDevelopment(getContext()));

        return headersInfo;
    }

    /**
     * Returns the DevelopmentHost preference when it is non-null and non-empty, and the default
     * host otherwise; a stored empty string also falls back to the default. PreferencesManager is
     * initialized with the given context before getInstance() is used.
     */
    String getEndPointForDevelopment(Context context) {
        PreferencesManager.initializeInstance(context);
        String endPoint = PreferencesManager.getInstance().getStringValue("DevelopmentHost");
        return endPoint != null && !endPoint.isEmpty() ? endPoint : "app.listings.example";
    }
}
