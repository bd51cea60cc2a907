package com.jalvobex.mobile.model.entities.v4.common;

/**
 * One language of the R.xml.languages resource: the locale text of an item.
 */
public class LanguageItem {

    private String locale;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
