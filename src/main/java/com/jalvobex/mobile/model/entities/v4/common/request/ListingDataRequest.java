package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * The ids of the listings whose full data is requested.
 */
public class ListingDataRequest {

    @Expose
    private ArrayList<String> listings;

    public ArrayList<String> getListings() {
        return listings;
    }

    public void setListings(ArrayList<String> listings) {
        this.listings = listings;
    }
}
