/*
 * MVPView contract that is handed a List of similar Listing objects.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Listing;

import java.util.List;

public interface SimilarListingsView extends MVPView {

    void setSimilarListings(List<Listing> listings);
}
