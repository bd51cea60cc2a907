/*
 * A User that publishes listings, with a professional sector, a description and the listings it
 * has published. The constructor marks its type, so code that checks a user's type sees it as a
 * publisher.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;

import java.io.Serializable;
import java.util.ArrayList;

public class Publisher extends User implements Serializable {

    @Expose
    private ProfessionJobs professionalSector;

    /**
     * Declared as ArrayList rather than List, so a setter call must pass an ArrayList. It stays
     * null until set.
     */
    @Expose
    private ArrayList<Listing> publishedListings;

    @Expose
    private String description;

    /**
     * Sets the inherited type field at construction, so every Publisher reports PUBLISHER without
     * a separate setter call.
     */
    public Publisher() {
        this.type = EnumMobileUserType.PUBLISHER;
    }

    public ProfessionJobs getProfessionalSector() {
        return professionalSector;
    }

    public void setProfessionalSector(ProfessionJobs professionalSector) {
        this.professionalSector = professionalSector;
    }

    public ArrayList<Listing> getPublishedListings() {
        return publishedListings;
    }

    public void setPublishedListings(ArrayList<Listing> publishedListings) {
        this.publishedListings = publishedListings;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
