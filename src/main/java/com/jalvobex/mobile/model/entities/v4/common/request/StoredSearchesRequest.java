/*
 * Pairs an action with the saved searches it applies to, forming the body of a request on stored
 * searches.
 */
package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;

import java.util.List;

public class StoredSearchesRequest {

    @Expose
    private EnumMobileStoredAction action;

    @Expose
    private List<SavedSearch> storedSearches;

    public EnumMobileStoredAction getAction() {
        return action;
    }

    public void setAction(EnumMobileStoredAction action) {
        this.action = action;
    }

    public List<SavedSearch> getStoredSearches() {
        return storedSearches;
    }

    /**
     * Keeps the caller's list by reference and accepts null, so nothing here guarantees that
     * storedSearches is set or non-empty.
     */
    public void setStoredSearches(List<SavedSearch> storedSearches) {
        this.storedSearches = storedSearches;
    }
}
