package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;

import java.util.ArrayList;
import java.util.List;

/**
 * Listings similar to a given one. The JSON key is "listing".
 */
public class SimilarListingsResponse {

    @Expose
    private Status status;

    /**
     * Starts empty, so getListing is non-null unless a null is set or deserialized.
     */
    @Expose
    private List<Listing> listing = new ArrayList<>();

    public List<Listing> getListing() {
        return listing;
    }

    public void setListing(List<Listing> listing) {
        this.listing = listing;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
