/*
 * Pairs each of four app constants with a dotted string, which the constructor stores once and
 * getLocalizableKey returns as declared.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumMobileAppToShow {
    HOMES ("com.jalvobex.homes"),
    CARS ("com.jalvobex.cars"),
    JOBS ("com.jalvobex.jobs"),
    APARTMENTS ("com.jalvobex.apartments");

    private String localizableKey;

    EnumMobileAppToShow (String localizableKey) {
        this.localizableKey = localizableKey;
    }

    public String getLocalizableKey() {
        return localizableKey;
    }
}
