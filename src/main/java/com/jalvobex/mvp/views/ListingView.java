/*
 * List view contract for search results, saved-search notifications, a data-protection dialog,
 * listing click data and a single referred Listing.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;

import java.util.HashMap;

public interface ListingView extends ListDataView {

    void showListings(SearchResponse searchResponse);

    void onNumberOfResultsReceived(int numberOfResults);

    void onSavedSearchSuccess();

    void onRemovedSavedSearch();

    /**
     * The dialog content arrives as a string named htmlInfo, and a separate flag sets whether its
     * checkbox is shown.
     */
    void showDataProtectionDialog(String htmlInfo,
                                  boolean checkboxVisible);

    /**
     * Click data arrives as String-to-String pairs in a HashMap, so implementations cannot rely on
     * any iteration order.
     */
    void showListingClicks(HashMap<String, String> listingsClicks);

    void showReferredListingDeeplink(Listing listing);
}
