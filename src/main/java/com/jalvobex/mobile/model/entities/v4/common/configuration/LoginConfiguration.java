/*
 * Serializable bag of login-related settings: two default toggles plus several URL and version
 * strings. Every field has a plain getter and setter with no checks. Nothing here compares
 * versions or validates URLs, so callers must interpret these strings themselves.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LoginConfiguration implements Serializable {

    /**
     * Both default toggles are boxed Booleans and stay null when unset, so callers must handle
     * null before unboxing.
     */
    @Expose
    private Boolean notificationsEnabledDefault;
    @Expose
    private Boolean dailySummaryEnabledDefault;
    @Expose
    private String conditionsURL;
    @Expose
    private String forgotPasswordURL;
    @Expose
    private String gdprPopupURL;
    /**
     * Kept as a plain string alongside gdprMinimunVersion below; this class never compares or
     * parses the two.
     */
    @Expose
    private String gdprVersion;
    @Expose
    private String gdprBottomBannerURL;
    /**
     * Spelled "Minimun" in the field, getter and setter. Any serialized key matching the field
     * name must use the same spelling.
     */
    @Expose
    private String gdprMinimunVersion;
    @Expose
    private String privacyPolicyURL;
    @Expose
    private String legalNoticeURL;

    public Boolean getNotificationsEnabledDefault() {
        return notificationsEnabledDefault;
    }

    public void setNotificationsEnabledDefault(Boolean notificationsEnabledDefault) {
        this.notificationsEnabledDefault = notificationsEnabledDefault;
    }

    public Boolean getDailySummaryEnabledDefault() {
        return dailySummaryEnabledDefault;
    }

    public void setDailySummaryEnabledDefault(Boolean dailySummaryEnabledDefault) {
        this.dailySummaryEnabledDefault = dailySummaryEnabledDefault;
    }

    public String getConditionsURL() {
        return conditionsURL;
    }

    public void setConditionsURL(String conditionsURL) {
        this.conditionsURL = conditionsURL;
    }

    public String getForgotPasswordURL() {
        return forgotPasswordURL;
    }

    public void setForgotPasswordURL(String forgotPasswordURL) {
        this.forgotPasswordURL = forgotPasswordURL;
    }

    public String getGdprPopupURL() {
        return gdprPopupURL;
    }

    public void setGdprPopupURL(String gdprPopupURL) {
        this.gdprPopupURL = gdprPopupURL;
    }

    public String getGdprVersion() {
        return gdprVersion;
    }

    public void setGdprVersion(String gdprVersion) {
        this.gdprVersion = gdprVersion;
    }

    public String getGdprBottomBannerURL() {
        return gdprBottomBannerURL;
    }

    public void setGdprBottomBannerURL(String gdprBottomBannerURL) {
        this.gdprBottomBannerURL = gdprBottomBannerURL;
    }

    public String getGdprMinimunVersion() {
        return gdprMinimunVersion;
    }

    public void setGdprMinimunVersion(String gdprMinimunVersion) {
        this.gdprMinimunVersion = gdprMinimunVersion;
    }

    public String getPrivacyPolicyURL() {
        return privacyPolicyURL;
    }

    public void setPrivacyPolicyURL(String privacyPolicyURL) {
        this.privacyPolicyURL = privacyPolicyURL;
    }

    public String getLegalNoticeURL() {
        return legalNoticeURL;
    }

    public void setLegalNoticeURL(String legalNoticeURL) {
        this.legalNoticeURL = legalNoticeURL;
    }
}
