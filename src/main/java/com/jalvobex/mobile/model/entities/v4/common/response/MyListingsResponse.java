/*
 * Holds a user's listings and candidatures along with the user, the action performed and a status,
 * mapped to and from JSON.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingAction;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidature;

import java.util.ArrayList;

public class MyListingsResponse
{
    @Expose
    private User user;

    /**
     * There is no setter, so within this code action is filled only by reflection, such as Gson
     * deserialization.
     */
    @Expose
    private EnumListingAction action;

    @Expose
    private Status status;

    /**
     * Starts empty and has no setter; callers change it only by mutating the list that
     * getCandidatures returns.
     */
    @Expose
    private ArrayList<Candidature> candidatures = new ArrayList<>();

    /**
     * Starts empty, so getListings gives an empty list when no listings were parsed, unless an
     * explicit null replaces it.
     */
    @Expose
    private ArrayList<Listing> listings = new ArrayList<>();

    public ArrayList<Listing> getListings() {
        return listings;
    }

    public void setListings(ArrayList<Listing> listings) {
        this.listings = listings;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public EnumListingAction getAction() {
        return action;
    }

    public ArrayList<Candidature> getCandidatures() {
        return candidatures;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
