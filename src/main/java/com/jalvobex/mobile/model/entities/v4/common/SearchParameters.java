/*
 * Describes one search: filters, a search text, the source type and two reference ids, with a flag
 * for applying detected parameters. Gson serializes the exposed fields, and the copy constructor
 * duplicates an instance field by field. equals and hashCode decide when two searches count as the
 * same. Only the text and the filters take part, with a null text and an empty one treated alike,
 * so SavedSearch equality and hashing rest on these two values.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;

public class SearchParameters implements Serializable {

    @Expose
    protected Filters filters;
    @Expose
    private EnumMobileSearchTypeSource searchTypeSource;
    @Expose
    private String searchText;
    @Expose
    private String referredListingID;
    @Expose
    private String orderID;
    private Boolean applyDetectedSearchParameters;


    public SearchParameters() {
        new ArrayList<>();
        new LinkedList<>();
    }

    /**
     * Copies from orig, and a null orig leaves every field null. Filters are duplicated through
     * Filters.clone. The strings, the enum and the Boolean are immutable, so their references are
     * shared.
     */
    public SearchParameters(SearchParameters orig) {
        if (orig != null) {
            filters = (orig.filters != null ? orig.filters.clone() : null);
            searchText = (orig.searchText == null ? null : orig.searchText);
            referredListingID = (orig.referredListingID == null ? null : orig.referredListingID);
            orderID = (orig.orderID == null ? null : orig.orderID);
            searchTypeSource = (orig.searchTypeSource == null ? null : orig.searchTypeSource);
            applyDetectedSearchParameters = (orig.applyDetectedSearchParameters != null ? orig.applyDetectedSearchParameters : null);
        }
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public EnumMobileSearchTypeSource getSearchTypeSource() {
        return searchTypeSource;
    }

    public void setSearchTypeSource(EnumMobileSearchTypeSource searchTypeSource) {
        this.searchTypeSource = searchTypeSource;
    }

    public String getReferredListingID() {
        return referredListingID;
    }

    public void setReferredListingID(String referredListingID) {
        this.referredListingID = referredListingID;
    }

    public Filters getFilters() {
        return filters;
    }

    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public Boolean getApplyDetectedSearchParameters() {
        return applyDetectedSearchParameters;
    }

    public void setApplyDetectedSearchParameters(Boolean applyDetectedSearchParameters) {
        this.applyDetectedSearchParameters = applyDetectedSearchParameters;
    }

    /**
     * Ignores searchTypeSource, referredListingID, orderID and applyDetectedSearchParameters. For
     * example, texts null and "" with equal filters are equal. Texts "flat" and "flat" with
     * different filters are not equal. Texts "flat" and "house" are never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchParameters that = (SearchParameters) o;

        // null and empty search texts are treated as equal
        if ((getSearchText() == null || getSearchText().isEmpty())  && (that.getSearchText() == null || that.getSearchText().isEmpty())){

        }else if (getSearchText() != null ? !getSearchText().equals(that.getSearchText()) : that.getSearchText() != null) return false;

        // Filters are compared with Filters.equals, and two null filters count as equal.
        if (getFilters() != null ? !getFilters().equals(that.getFilters()) : that.getFilters() != null) return false;

        return true;
    }

    /**
     * Based on searchText only, with null and empty giving the same hash, so it agrees with equals.
     */
    @Override
    public int hashCode() {
        return (searchText == null || searchText.isEmpty()) ? 0 : searchText.hashCode();
    }

    /**
     * Includes every field, including those that equals ignores, so two equal instances can print
     * differently.
     */
    @Override
    public String toString() {
        return "SearchParameters{" +
                "searchTypeSource='" + searchTypeSource + '\'' +
                ", filters=" + filters +
                ", searchText='" + searchText + '\'' +
                ", referredListingID='" + referredListingID + '\'' +
                ", orderID='" + orderID + '\'' +
                ", applyDetectedSearchParameters='" + applyDetectedSearchParameters + '\'' +
                '}';
    }
}
