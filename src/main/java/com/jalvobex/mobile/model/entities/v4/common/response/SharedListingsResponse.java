/*
 * Holds the listings shared through an action, along with the action itself and a status.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;

import java.util.ArrayList;
import java.util.List;

public class SharedListingsResponse {

    @Expose
    private EnumMobileStoredAction action;

    @Expose
    private Status status;

    /**
     * Starts as an empty list, so getShared returns an empty list, not null, when nothing was
     * shared, unless null is set explicitly.
     */
    @Expose
    private List<Listing> shared = new ArrayList<>();

    public EnumMobileStoredAction getAction() {
        return action;
    }

    public void setAction(EnumMobileStoredAction action) {
        this.action = action;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<Listing> getShared() {
        return shared;
    }

    public void setShared(List<Listing> shared) {
        this.shared = shared;
    }
}
