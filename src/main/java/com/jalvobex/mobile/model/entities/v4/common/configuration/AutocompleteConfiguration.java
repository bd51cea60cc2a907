/*
 * Serializable holder for autocomplete settings; only the places flag and country code have
 * getters.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AutocompleteConfiguration implements Serializable {

    @Expose
    private Boolean googlePlacesEnabled;
    @Expose
    private String language;
    @Expose
    private String countryCode;

    /**
     * Boxed: this returns null when no value was set, and unboxing that into a boolean throws
     * NullPointerException.
     */
    public Boolean getGooglePlacesEnabled() {
        return googlePlacesEnabled;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
