/*
 * Describes a request for listings similar to one listing, given the search parameters in use and
 * the ids of the listings already visible.
 */
package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;

import java.util.List;

public class SimilarListingsRequest {

    @Expose
    private SearchParameters searchParameters;

    @Expose
    private Listing listing;

    @Expose
    private List<String> visibleListingIds;

    public SearchParameters getSearchParameters() {
        return searchParameters;
    }

    /**
     * Sets both the parameters and the listing in one call, overwriting any listing given earlier
     * through setListing; no setter takes the parameters alone.
     */
    public void setSearchParameters(Listing listing, SearchParameters searchParameters) {
        this.searchParameters = searchParameters;
        this.listing = listing;
    }

    public Listing getListing() {
        return listing;
    }

    public void setListing(Listing listing) {
        this.listing = listing;
    }

    public List<String> getVisibleListingIds() {
        return visibleListingIds;
    }

    public void setVisibleListingIds(List<String> visibleListingIds) {
        this.visibleListingIds = visibleListingIds;
    }
}
