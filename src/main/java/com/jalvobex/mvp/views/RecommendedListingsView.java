/*
 * MVPView contract that accepts recommended listings and returns a boolean from that handoff.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Listing;

import java.util.ArrayList;

public interface RecommendedListingsView extends MVPView {

    boolean setRecommendedListings(ArrayList<Listing> listings);
}
