/*
 * Holds process-wide state for the domain layer in one lazily created instance reached through
 * getInstance. Most members are plain getter and setter pairs with no checks, so every field
 * starts as null or false until a caller sets it. The use case controllers read and replace the
 * cached countries response here, and read the persistence path, user country code and headers
 * info, so the persistence path must be set before a HeadersUseCaseController is created.
 */
package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;

import java.io.Serializable;

/**
 * SingletonCommon
 */
public class SingletonCommon implements Serializable {

    /**
     * Static, so it is shared by the whole process and is not written when an instance is
     * serialized; getInstance creates it on first use.
     */
    private static SingletonCommon mInstance;
    /**
     * Cached countries response; CountriesUseCaseController replaces it with the result of each
     * sync request and changes its selected country in place.
     */
    private CountriesResponse countries;
    private UserResponse userResponse;
    /**
     * The three ongoing flags are only stored and returned here; nothing in this class sets them
     * on its own.
     */
    private boolean countriesRequestOngoing = false;
    private boolean configurationRequestOngoing = false;
    private boolean userRequestOngoing = false;
    /**
     * Compared by decideSelectedCountry with the country part of each country locale, for example
     * "GB" from "en_GB".
     */
    private String userCountryCode;
    /**
     * Read by HeadersUseCaseController when it is constructed to build its FilePersistence, so it
     * must be set before then.
     */
    private String pathToPersist;
    /**
     * setSelectedLanguage in CountriesUseCaseController calls a method on this value, so it must
     * not be null when that runs.
     */
    private HeadersInfo headersInfo;
    private ConfigurationResponse configuration;
    private Listing mListingModifiedFromChromeTab;
    private boolean mListingDiscarded;
    private String referrer;
    /**
     * Five independent values; each setter with suffix N pairs with getFirebaseRemoteConfigValueN,
     * and the first pair has no suffix.
     */
    private String firebaseRemoteConfig, firebaseRemoteConfig2, firebaseRemoteConfig3, firebaseRemoteConfig4, firebaseRemoteConfig5;

    private String gAuthToken;

    private String sessionSource = null;

    private boolean deeplinkSharedLink;

    private EnumMobileSearchTypeSource searchType = null;

    /**
     * Creates the instance on the first call and returns the same one afterwards, until
     * setmInstance replaces it.
     */
    public static SingletonCommon getInstance() {

        if (mInstance == null) {
            mInstance = new SingletonCommon();
        }

        return (mInstance);
    }

    public CountriesResponse getCountries() {
        return countries;
    }

    public void setCountries(CountriesResponse countries) {
        this.countries = countries;
    }

    public ConfigurationResponse getConfiguration() {
        return configuration;
    }

    public void setConfiguration(ConfigurationResponse configuration) {
        this.configuration = configuration;
    }

    public UserResponse getUserResponse() {
        return userResponse;
    }

    public void setUserResponse(UserResponse userResponse) {
        this.userResponse = userResponse;
    }

    public boolean isConfigurationRequestOngoing() {
        return configurationRequestOngoing;
    }

    public void setConfigurationRequestOngoing(boolean configurationRequestOngoing) {
        this.configurationRequestOngoing = configurationRequestOngoing;
    }

    public boolean isCountriesRequestOngoing() {
        return countriesRequestOngoing;
    }

    public void setCountriesRequestOngoing(boolean countriesRequestOngoing) {
        this.countriesRequestOngoing = countriesRequestOngoing;
    }

    public boolean isUserRequestOngoing() {
        return userRequestOngoing;
    }

    public void setUserRequestOngoing(boolean userRequestOngoing) {
        this.userRequestOngoing = userRequestOngoing;
    }


    public HeadersInfo getHeadersInfo() {
        return headersInfo;
    }

    public void setHeadersInfo(HeadersInfo headersInfo) {
        this.headersInfo = headersInfo;
    }

    public String getPathToPersist() {
        return pathToPersist;
    }

    public void setPathToPersist(String pathToPersist) {
        this.pathToPersist = pathToPersist;
    }


    public String getUserCountryCode() {
        return userCountryCode;
    }

    public void setUserCountryCode(String userCountryCode) {
        this.userCountryCode = userCountryCode;
    }

    /**
     * Unlike getInstance, returns null if no instance exists yet instead of creating one.
     */
    public static SingletonCommon getmInstance() {
        return mInstance;
    }

    /**
     * Replaces the shared instance, for example with a deserialized copy; passing null makes the
     * next getInstance call create an empty one.
     */
    public static void setmInstance(SingletonCommon mInstance) {
        SingletonCommon.mInstance = mInstance;
    }

    public Listing getListingModifiedFromChromeTab() {
        return mListingModifiedFromChromeTab;
    }

    /**
     * The setter name differs from getListingModifiedFromChromeTab, but both use the same field.
     */
    public void setModifiedListingFromChromeTab(Listing mListingModifiedFromChromeTab) {
        this.mListingModifiedFromChromeTab = mListingModifiedFromChromeTab;
    }

    public boolean isListingDiscarded() {
        return mListingDiscarded;
    }

    public void setListingDiscarded(boolean mListingDiscarded) {
        this.mListingDiscarded = mListingDiscarded;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getFirebaseRemoteConfigValue() {
        return firebaseRemoteConfig;
    }

    public void setFirebaseRemoteConfig(String firebaseRemoteConfig) {
        this.firebaseRemoteConfig = firebaseRemoteConfig;
    }

    public String getFirebaseRemoteConfigValue2() {
        return firebaseRemoteConfig2;
    }

    public void setFirebaseRemoteConfig2(String firebaseRemoteConfig) {
        this.firebaseRemoteConfig2 = firebaseRemoteConfig;
    }

    public String getFirebaseRemoteConfigValue3() {
        return firebaseRemoteConfig3;
    }

    public void setFirebaseRemoteConfig3(String firebaseRemoteConfig) {
        this.firebaseRemoteConfig3 = firebaseRemoteConfig;
    }

    public String getFirebaseRemoteConfigValue4() {
        return firebaseRemoteConfig4;
    }

    public void setFirebaseRemoteConfig4(String firebaseRemoteConfig) {
        this.firebaseRemoteConfig4 = firebaseRemoteConfig;
    }

    public String getFirebaseRemoteConfigValue5() {
        return firebaseRemoteConfig5;
    }

    public void setFirebaseRemoteConfig5(String firebaseRemoteConfig) {
        this.firebaseRemoteConfig5 = firebaseRemoteConfig;
    }

    public void setgAuthToken(String gAuthToken) {
        this.gAuthToken = gAuthToken;
    }

    public String getgAuthToken() {
        return gAuthToken;
    }

    public String getSessionSource() {
        return sessionSource;
    }

    public void setSessionSource(String sessionSource) {
        this.sessionSource = sessionSource;
    }

    public boolean isDeeplinkSharedLink() {
        return deeplinkSharedLink;
    }

    public void setDeeplinkSharedLink(boolean deeplinkSharedLink) {
        this.deeplinkSharedLink = deeplinkSharedLink;
    }

    public EnumMobileSearchTypeSource getSearchType() {
        return searchType;
    }

    public void setSearchType(EnumMobileSearchTypeSource searchType) {
        this.searchType = searchType;
    }
}
