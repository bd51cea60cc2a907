/*
 * Carries a search request: the search parameters, the page wanted, the listings already visited
 * and whether to store the search, each set and read through plain accessors.
 */
package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;

import java.util.List;

public class SearchRequest {

    @Expose
    private SearchParameters searchParameters;

    /**
     * Starts as null, and Gson leaves null fields out of the JSON by default, so an unset page is
     * omitted rather than sent as a number.
     */
    @Expose
    private Integer pageNumber = null;

    @Expose
    private List<Listing> visitedList;

    @Expose
    private Boolean saveSearch;

    public SearchParameters getSearchParameters() {
        return searchParameters;
    }

    public void setSearchParameters(SearchParameters searchParameters) {
        this.searchParameters = searchParameters;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public List<Listing> getVisitedList() {
        return visitedList;
    }

    /**
     * Stores the caller's list by reference, not a copy, so later changes to that list show up in
     * the request.
     */
    public void setVisitedList(List<Listing> visitedList) {
        this.visitedList = visitedList;
    }

    public Boolean getSaveSearch() {
        return saveSearch;
    }

    public void setSaveSearch(Boolean saveSearch) {
        this.saveSearch = saveSearch;
    }

}
