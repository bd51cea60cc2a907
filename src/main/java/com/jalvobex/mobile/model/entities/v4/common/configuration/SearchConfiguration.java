/*
 * Serializable holder for one nullable count, the number of visited listings to send.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SearchConfiguration implements Serializable {

    @Expose
    private Integer numberOfVisitedListingsToSend;

    /**
     * Method names use singular "Listing" while the field uses "Listings"; callers must use these
     * method names. The value is null when unset.
     */
    public Integer getNumberOfVisitedListingToSend() {
        return numberOfVisitedListingsToSend;
    }

    public void setNumberOfVisitedListingToSend(Integer numberOfVisitedListingsToSend) {
        this.numberOfVisitedListingsToSend = numberOfVisitedListingsToSend;
    }
}
