/*
 * Serializable wrapper around a single banner setting for listing results, read and written
 * through a getter and setter.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.ListingResultsBannerConfiguration;

import java.io.Serializable;

public class AdsConfiguration implements Serializable {

    /**
     * Null until the setter or deserialization assigns a value.
     */
    @Expose
    private ListingResultsBannerConfiguration listingResultsBannerConfiguration;

    public ListingResultsBannerConfiguration getListingResultsBannerConfiguration() {
        return listingResultsBannerConfiguration;
    }

    public void setListingResultsBannerConfiguration(ListingResultsBannerConfiguration listingResultsBannerConfiguration) {
        this.listingResultsBannerConfiguration = listingResultsBannerConfiguration;
    }
}
