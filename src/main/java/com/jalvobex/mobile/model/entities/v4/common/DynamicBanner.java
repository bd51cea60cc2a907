/*
 * Pairs a list of partner listings with a banner style; only the listings have accessors here, and
 * the list is stored and returned without copying.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class DynamicBanner implements Serializable {

    @Expose
    private List<PartnerListing> listings;
    @Expose
    private DynamicBannerStyle dynamicBannerStyle;

    public List<PartnerListing> getListings() {
        return listings;
    }

    public void setListings(List<PartnerListing> listings) {
        this.listings = listings;
    }
}
