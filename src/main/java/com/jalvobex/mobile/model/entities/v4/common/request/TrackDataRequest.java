/*
 * Records which listing was shown for which search and at what position, as three nullable values
 * behind plain accessors.
 */
package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;

public class TrackDataRequest {

    @Expose
    private String listingID;

    @Expose
    private String searchID;

    /**
     * A boxed Integer, so an unknown position can stay null; no range is checked here.
     */
    @Expose
    private Integer listingPosition;

    public String getListingID() {
        return listingID;
    }

    public void setListingID(String listingID) {
        this.listingID = listingID;
    }

    public String getSearchID() {
        return searchID;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public Integer getListingPosition() {
        return listingPosition;
    }

    public void setListingPosition(Integer listingPosition) {
        this.listingPosition = listingPosition;
    }
}
