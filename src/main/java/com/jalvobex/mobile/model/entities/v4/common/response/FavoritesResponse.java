package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;

import java.util.ArrayList;
import java.util.List;

/**
 * The server echoes the request action; callers switch on it, so it must not be null on a
 * successful response.
 */
public class FavoritesResponse {

    @Expose
    private EnumMobileStoredAction action;

    @Expose
    private Status status;

    /**
     * Starts empty, so getFavorites is non-null unless a null is set or deserialized.
     */
    @Expose
    private List<Listing> favorites = new ArrayList<>();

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

    public List<Listing> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<Listing> favorites) {
        this.favorites = favorites;
    }
}
