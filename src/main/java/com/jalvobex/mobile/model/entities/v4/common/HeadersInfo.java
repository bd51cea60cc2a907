/*
 * Holds seventeen String values (eTag, the selected country and locale, device and installation
 * IDs, model, versionCode, versionWS, versionOS, platform, package name, authToken, gAuthToken,
 * token, user ID, date and endpoint URL) and three Boolean flags, and is Serializable. Each field
 * has a plain getter and setter with no validation, defaulting or copying, so any value that was
 * never set reads back as null. printHeaders is the only method that reads every field, rendering
 * all twenty into one string.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import java.io.Serializable;

public class HeadersInfo implements Serializable {

	/**
	 * Reached through getETag and setETag, with a capital E, even though the field starts
	 * lower-case.
	 */
	private String eTag;
	private String countryIdSelected;
	private String localeSelected;
	private String deviceId;
	private String installationId;
	private String model;
	private String versionCode;
	private String versionWS;
	private String versionOS;
	private String platform;
	private String packageName;
	private String authToken;
	/**
	 * Kept apart from authToken and token; each of the three token fields is set, read and printed
	 * independently of the others.
	 */
	private String gAuthToken;
	private String userID;
	/**
	 * Stored as an opaque String; nothing here parses it or checks its format.
	 */
	private String date;
	private String token;
	private String endPointURL;
    /**
     * These three flags are boxed Booleans, so each can be null as well as TRUE or FALSE, and
     * unboxing a null one in a condition throws NullPointerException.
     */
    private Boolean testABNotificationEnabled;
    private Boolean testABNewSearchesEnabled;
	private Boolean testEnableFilteredSearch;
	
	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getGAuthToken() {
		return gAuthToken;
	}

	public void setGAuthToken(String gAuthToken) {
		this.gAuthToken = gAuthToken;
	}

	public String getLocaleSelected() {
		return localeSelected;
	}

	public void setLocaleSelected(String localeSelected) {
		this.localeSelected = localeSelected;
	}

	public String getETag() {
		return eTag;
	}

	public void setETag(String eTag) {
		this.eTag = eTag;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionWS() {
		return versionWS;
	}

	public void setVersionWS(String versionWS) {
		this.versionWS = versionWS;
	}

	public String getVersionOS() {
		return versionOS;
	}

	public void setVersionOS(String versionOS) {
		this.versionOS = versionOS;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getCountryIdSelected() {
		return countryIdSelected;
	}

	public void setCountryIdSelected(String countryIdSelected) {
		this.countryIdSelected = countryIdSelected;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public String getEndPointURL() {
		return endPointURL;
	}

	public void setEndPointURL(String endPointURL) {
		this.endPointURL = endPointURL;
	}

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getInstallationId() {
        return installationId;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public Boolean getTestABNotificationEnabled() {
        return testABNotificationEnabled;
    }

    public void setTestABNotificationEnabled(Boolean testABNotificationEnabled) {
        this.testABNotificationEnabled = testABNotificationEnabled;
    }

    public Boolean getTestABNewSearchesEnabled() {
        return testABNewSearchesEnabled;
    }

    public void setTestABNewSearchesEnabled(Boolean testABNewSearchesEnabled) {
        this.testABNewSearchesEnabled = testABNewSearchesEnabled;
    }

    public Boolean getTestEnableFilteredSearch() {
		return testEnableFilteredSearch;
	}

	public void setTestEnableFilteredSearch(Boolean testEnableFilteredSearch) {
		this.testEnableFilteredSearch = testEnableFilteredSearch;
	}

	/**
	 * Concatenates the fields in declaration order, each as name='value', inside HeadersInfo{...}.
	 * Unset fields print as the text null, and the Booleans are quoted like strings. For example,
	 * with only platform set to "android", the output begins HeadersInfo{eTag='null',
	 * countryIdSelected='null', and later contains platform='android'. The token values appear
	 * verbatim. Because this method does not override toString, calling toString still gives
	 * Object's default text.
	 */
	public String printHeaders() {
        return "HeadersInfo{" +
                "eTag='" + eTag + '\'' +
                ", countryIdSelected='" + countryIdSelected + '\'' +
                ", localeSelected='" + localeSelected + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", installationId='" + installationId + '\'' +
                ", model='" + model + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionWS='" + versionWS + '\'' +
                ", versionOS='" + versionOS + '\'' +
                ", platform='" + platform + '\'' +
                ", packageName='" + packageName + '\'' +
                ", authToken='" + authToken + '\'' +
                ", gAuthToken='" + gAuthToken + '\'' +
                ", userID='" + userID + '\'' +
                ", date='" + date + '\'' +
                ", token='" + token + '\'' +
                ", endPointURL='" + endPointURL + '\'' +
                ", testABNotificationEnabled='" + testABNotificationEnabled + '\'' +
                ", testABNewSearchesEnabled='" + testABNewSearchesEnabled + '\'' +
				", testEnableFilteredSearch='" + testEnableFilteredSearch + '\'' +
                '}';
    }
}
