/*
 * Per-country settings: domains, locale, display symbols, analytics and ad identifiers, network
 * timeouts and deep-link parts. Gson fills the @Expose fields, and callers read them through the
 * getters. Every setting is an object reference and stays null when missing.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Country implements Serializable {

    @Expose
    private String domain;
    /**
     * The getter returns this array itself, and the setter stores the caller's array, so any
     * element change is shared with whoever else holds it.
     */
    @Expose
    private String[] otherDomains;
    @Expose
    private String locale;
    @Expose
    private String countryID;
    @Expose
    private String currencySymbol;
    @Expose
    private String areaSymbol;
    @Expose
    private String distanceSymbol;
    @Expose
    private String currencyFormatter;
    @Expose
    private String ganalyticsUACode;
    @Expose
    private String gadsenseUnitId;
    @Expose
    private String gadsenseChannelId;
    @Expose
    private String countryName;
    /**
     * Boxed Integer, so it is null when absent; unboxing it into an int parameter throws
     * NullPointerException. The unit is not defined here.
     */
    @Expose
    private Integer connectTimeout;
    @Expose
    private Integer readTimeout;
    /**
     * The retry timeouts are separate fields from the first-attempt timeouts above and can differ
     * from them.
     */
    @Expose
    private Integer retryConnectTimeout;
    @Expose
    private Integer retryReadTimeout;
    /**
     * Three-state flag: true, false or null when not supplied.
     */
    @Expose
    private Boolean instantJobs;
    @Expose
    private String deeplinkExtraPath;
    @Expose
    private String scheme;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * The stored array is returned directly rather than a copy.
     */
    public String[] getOtherDomains() {
        return otherDomains;
    }

    public void setOtherDomains(String[] otherDomains) {
        this.otherDomains = otherDomains;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCountryID() {
        return countryID;
    }

    public void setCountryID(String countryID) {
        this.countryID = countryID;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getAreaSymbol() {
        return areaSymbol;
    }

    public void setAreaSymbol(String areaSymbol) {
        this.areaSymbol = areaSymbol;
    }

    public String getDistanceSymbol() {
        return distanceSymbol;
    }

    public void setDistanceSymbol(String distanceSymbol) {
        this.distanceSymbol = distanceSymbol;
    }

    public String getCurrencyFormatter() {
        return currencyFormatter;
    }

    public void setCurrencyFormatter(String currencyFormatter) {
        this.currencyFormatter = currencyFormatter;
    }

    public String getGanalyticsUACode() {
        return ganalyticsUACode;
    }

    public void setGanalyticsUACode(String ganalyticsUACode) {
        this.ganalyticsUACode = ganalyticsUACode;
    }

    public String getGadsenseUnitId() {
        return gadsenseUnitId;
    }

    public void setGadsenseUnitId(String gadsenseUnitId) {
        this.gadsenseUnitId = gadsenseUnitId;
    }

    public String getGadsenseChannelId() {
        return gadsenseChannelId;
    }

    public void setGadsenseChannelId(String gadsenseChannelId) {
        this.gadsenseChannelId = gadsenseChannelId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(Integer connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(Integer readTimeout) {
        this.readTimeout = readTimeout;
    }

    public Integer getRetryConnectTimeout() {
        return retryConnectTimeout;
    }

    public void setRetryConnectTimeout(Integer retryConnectTimeout) {
        this.retryConnectTimeout = retryConnectTimeout;
    }

    public Integer getRetryReadTimeout() {
        return retryReadTimeout;
    }

    public void setRetryReadTimeout(Integer retryReadTimeout) {
        this.retryReadTimeout = retryReadTimeout;
    }

    public Boolean getInstantJobs() {
        return instantJobs;
    }

    public void setInstantJobs(Boolean instantJobs) {
        this.instantJobs = instantJobs;
    }

    /**
     * This getter and getScheme have no matching setters, so these two values are set only by
     * however the object was populated.
     */
    public String getDeeplinkExtraPath() {
        return deeplinkExtraPath;
    }

    public String getScheme() {
        return scheme;
    }
}
