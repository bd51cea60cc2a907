package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;

import java.util.ArrayList;

/**
 * The listings asked for by id. The JSON key is "listing".
 */
public class ListingDataResponse {

    @Expose
    private Status status;

    /**
     * Declared as ArrayList, as callers use it. Starts empty.
     */
    @Expose
    private ArrayList<Listing> listing = new ArrayList<>();

    public ArrayList<Listing> getListing() {
        return listing;
    }

    public void setListing(ArrayList<Listing> listing) {
        this.listing = listing;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
