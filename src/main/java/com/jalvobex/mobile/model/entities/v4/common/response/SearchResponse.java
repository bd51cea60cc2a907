package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchExtras;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search results. The JSON key of the extras is "extras"; its getter is
 * getSearchExtras. searchTypeSource is the one the request carried, echoed by the server.
 */
public class SearchResponse {

    @Expose
    private Status status;

    /**
     * Starts empty, so getListing is non-null unless a null is set or deserialized.
     */
    @Expose
    private List<Listing> listing = new ArrayList<>();

    @Expose
    private Integer totalResults;

    @Expose
    private Integer numPerPage;

    @Expose
    private String searchID;

    @Expose
    private EnumMobileSearchTypeSource searchTypeSource;

    @Expose
    private SearchExtras extras;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Listing> getListing() {
        return listing;
    }

    public void setListing(List<Listing> listing) {
        this.listing = listing;
    }

    public Integer getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(Integer totalResults) {
        this.totalResults = totalResults;
    }

    public Integer getNumPerPage() {
        return numPerPage;
    }

    public void setNumPerPage(Integer numPerPage) {
        this.numPerPage = numPerPage;
    }

    public String getSearchID() {
        return searchID;
    }

    public void setSearchID(String searchID) {
        this.searchID = searchID;
    }

    public EnumMobileSearchTypeSource getSearchTypeSource() {
        return searchTypeSource;
    }

    public void setSearchTypeSource(EnumMobileSearchTypeSource searchTypeSource) {
        this.searchTypeSource = searchTypeSource;
    }

    public SearchExtras getSearchExtras() {
        return extras;
    }

    public void setSearchExtras(SearchExtras extras) {
        this.extras = extras;
    }
}
