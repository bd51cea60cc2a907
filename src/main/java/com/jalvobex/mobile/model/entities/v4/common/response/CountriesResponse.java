/*
 * Holds a list of countries together with a default and a selected country value and a status, as
 * read from or written to JSON.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Status;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountriesResponse implements Serializable
{
    /**
     * Initialized empty, so getCountries returns null only if setCountry is given null or the
     * parsed JSON holds an explicit null.
     */
    @Expose
    private List<Country> country = new ArrayList<Country>();

    @Expose
    private String countryDefault;

    @Expose
    private String countrySelected;

    @Expose
    private Status status;

    /**
     * Gson reads and writes the field directly, so the accessor names getCountries and setCountry
     * have no effect on the JSON key.
     */
    public List<Country> getCountries() {
        return country;
    }

    public void setCountry(List<Country> country) {
        this.country = country;
    }

    public String getCountryDefault() {
        return countryDefault;
    }

    public void setCountryDefault(String countryDefault) {
        this.countryDefault = countryDefault;
    }

    public String getCountrySelected() {
        return countrySelected;
    }

    public void setCountrySelected(String countrySelected) {
        this.countrySelected = countrySelected;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
