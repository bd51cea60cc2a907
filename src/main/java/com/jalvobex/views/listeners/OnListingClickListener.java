package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.common.Listing;

/**
 * Interface to handle the listing clicks
 */
public interface OnListingClickListener {
    /**
     * Receives the clicked listing itself rather than its position.
     */
    void onListingClicked(Listing listing);
}
