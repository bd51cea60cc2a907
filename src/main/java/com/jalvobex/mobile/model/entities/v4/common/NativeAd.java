/*
 * Carries one native ad as read from JSON and kept in Serializable results; every field is a
 * String or boxed value that stays null when its key is absent, and no accessor checks or changes
 * what it holds.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A native ad entry of the results list. The accessor of imageURL is getImageUrl, as in
 * PartnerListing.
 */
public class NativeAd implements Serializable {

    @Expose
    private String id;
    @Expose
    private String title;
    @Expose
    private String description1;
    @Expose
    private String description2;
    /**
     * Boxed Long, so a missing client id reads as null rather than 0; a caller unboxing it must
     * check for null first.
     */
    @Expose
    private Long clientID;
    /**
     * Gson matches the JSON key against this field name, so the key stays "imageURL" whatever the
     * accessors are called.
     */
    @Expose
    private String imageURL;
    @Expose
    private String listingURL;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public Long getClientID() {
        return clientID;
    }

    public void setClientID(Long clientID) {
        this.clientID = clientID;
    }

    public String getImageUrl() {
        return imageURL;
    }

    public void setImageUrl(String imageUrl) {
        this.imageURL = imageUrl;
    }

    public String getListingURL() {
        return listingURL;
    }

    public void setListingURL(String listingURL) {
        this.listingURL = listingURL;
    }
}
