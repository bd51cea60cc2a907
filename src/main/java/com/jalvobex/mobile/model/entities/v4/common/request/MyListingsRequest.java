package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingAction;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidature;

import java.util.ArrayList;

/**
 * An action on the user's own listings. candidatures is only used by the jobs app.
 */
public class MyListingsRequest {

    @Expose
    private EnumListingAction action;

    @Expose
    private Listing listing;

    @Expose
    private User user;

    @Expose
    private ArrayList<Candidature> candidatures;

    public EnumListingAction getAction() {
        return action;
    }

    public void setAction(EnumListingAction action) {
        this.action = action;
    }

    public Listing getListing() {
        return listing;
    }

    public void setListing(Listing listing) {
        this.listing = listing;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ArrayList<Candidature> getCandidatures() {
        return candidatures;
    }

    public void setCandidatures(ArrayList<Candidature> candidatures) {
        this.candidatures = candidatures;
    }
}
