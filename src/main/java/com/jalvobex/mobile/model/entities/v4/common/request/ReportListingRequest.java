/*
 * Holds the fields of a request that reports a listing: its id and URL, the reporting client's id
 * and the kind of report, all as plain get/set pairs with no checks.
 */
package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumReportListingType;

public class ReportListingRequest {

    @Expose
    private String listingID;

    @Expose
    private String listingURL;

    @Expose
    private Long clientID;

    @Expose
    private EnumReportListingType type;

    public String getListingID() {
        return listingID;
    }

    public void setListingID(String listingID) {
        this.listingID = listingID;
    }

    public String getListingURL() {
        return listingURL;
    }

    public void setListingURL(String listingURL) {
        this.listingURL = listingURL;
    }

    public Long getClientID() {
        return clientID;
    }

    public void setClientID(Long clientID) {
        this.clientID = clientID;
    }

    public EnumReportListingType getType() {
        return type;
    }

    public void setType(EnumReportListingType type) {
        this.type = type;
    }
}
