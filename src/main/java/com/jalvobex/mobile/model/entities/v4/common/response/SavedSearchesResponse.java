/*
 * Holds the saved searches affected by an action together with that action and a status.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;

import java.util.ArrayList;
import java.util.List;

public class SavedSearchesResponse {

    @Expose
    private EnumMobileStoredAction action;

    @Expose
    private Status status;

    /**
     * The field name storedSearches is the JSON key Gson uses, while the getter calls them saved
     * searches; the list starts empty and becomes null only if it is set or parsed as null.
     */
    @Expose
    private List<SavedSearch> storedSearches = new ArrayList<>();

    public EnumMobileStoredAction getAction() {
        return action;
    }

    public void setAction(EnumMobileStoredAction action) {
        this.action = action;
    }

    public List<SavedSearch> getSavedSearches() {
        return storedSearches;
    }

    public void setStoredSearches(List<SavedSearch> storedSearches) {
        this.storedSearches = storedSearches;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
