/*
 * Lists response statuses, each with a numeric code and a key string that, as declared, equals the
 * constant's own name. Every error status shares code 0 and only MSG_OK has code 1. The code alone
 * therefore tells success from failure but not one error from another, and the key is needed for
 * that. The setters change the shared enum constant itself, so a new value is seen everywhere that
 * constant is used in the process.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumMobilePropResponseStatus {
    // Authorization
    WRONG_SERVICE_TOKEN                 (0, "WRONG_SERVICE_TOKEN"),
    WRONG_AUTH_TOKEN                    (0, "WRONG_AUTH_TOKEN"),
    AUTH_TOKEN_EXPIRED                  (0, "AUTH_TOKEN_EXPIRED"),
    // Service
    SERVICE_COUNTRIES_ERROR             (0, "SERVICE_COUNTRIES_ERROR"),
    SERVICE_CONFIGURATION_ERROR         (0, "SERVICE_CONFIGURATION_ERROR"),
    SERVICE_AUTOCOMPLETE_ERROR          (0, "SERVICE_AUTOCOMPLETE_ERROR"),
    SERVICE_SEARCH_ERROR                (0, "SERVICE_SEARCH_ERROR"),
    SERVICE_STORED_FAVORITES_ERROR      (0, "SERVICE_STORED_FAVORITES_ERROR"),
    SERVICE_STORED_SEARCHES_ERROR       (0, "SERVICE_STORED_SEARCHES_ERROR"),
    // Header
    HEADER_PACKAGENAME_ERROR            (0, "HEADER_PACKAGENAME_ERROR"),
    HEADER_LOCALE_ERROR                 (0, "HEADER_LOCALE_ERROR"),
    HEADER_COUNTRYID_ERROR              (0, "HEADER_COUNTRYID_ERROR"),
    HEADER_TOKEN_ERROR                  (0, "HEADER_TOKEN_ERROR"),
    HEADER_REQUESTDATE_ERROR            (0, "HEADER_REQUESTDATE_ERROR"),
    //User
    USER_GENERAL_ERROR                  (0, "USER_GENERAL_ERROR"),
    USER_EXIST                          (0, "USER_EXIST"),
    USER_NO_EXIST                       (0, "USER_NO_EXIST"),
    USER_REGISTER_NO_PASSWORD           (0, "USER_REGISTER_NO_PASSWORD"),
    //General
    MSG_OK                              (1, "MSG_OK");

    private int code;
    /**
     * Matches name() as declared, for example USER_EXIST holds "USER_EXIST", until
     * setLocalizableKey replaces it.
     */
    private String localizableKey;

    EnumMobilePropResponseStatus(int code, String localizableKey) {
        this.code = code;
        this.localizableKey = localizableKey;
    }

    public int getCode() {
        return code;
    }

    /**
     * Overwrites the code on the single shared constant; after WRONG_AUTH_TOKEN.setCode(1),
     * checking for code 1 would no longer pick out only MSG_OK.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getLocalizableKey() {
        return localizableKey;
    }

    /**
     * Replaces the key for every user of this constant, after which the key may no longer equal
     * name().
     */
    public void setLocalizableKey(String localizableKey) {
        this.localizableKey = localizableKey;
    }
}
