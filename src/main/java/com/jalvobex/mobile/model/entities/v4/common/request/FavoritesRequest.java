/*
 * Holds the body of a favorites request as a plain Gson entity; a Gson instance set to require
 * @Expose serializes both fields.
 */
package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;

/**
 * Pairs one favorites action with the listing it applies to (null for GET).
 */
public class FavoritesRequest {

    @Expose
    private EnumMobileStoredAction action;

    @Expose
    private Listing listing;

    public EnumMobileStoredAction getAction() {
        return action;
    }

    public void setAction(EnumMobileStoredAction action) {
        this.action = action;
    }

    public Listing getListing() {
        return listing;
    }

    /**
     * Keeps the caller's listing by reference, with no copy, so later edits to that listing show
     * in this request.
     */
    public void setListing(Listing listing) {
        this.listing = listing;
    }
}
