/*
 * Describes an application to display, with its identifier, listing count, web link and published
 * flag, each settable individually and carried over Gson and Java serialization.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AppToShow implements Serializable {

    @Expose
    private String applicationID;
    /**
     * Boxed Long, so the count is null when absent; unboxing it to a long would then throw
     * NullPointerException.
     */
    @Expose
    private Long totalListings;
    @Expose
    private String webLink;
    /**
     * Boxed Boolean with three states, true, false or null when unset, so callers must not assume
     * a primitive default.
     */
    @Expose
    private Boolean appPublished;

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public Long getTotalListings() {
        return totalListings;
    }

    public void setTotalListings(Long totalListings) {
        this.totalListings = totalListings;
    }

    public String getWebLink() {
        return webLink;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    public Boolean getAppPublished() {
        return appPublished;
    }

    public void setAppPublished(Boolean appPublished) {
        this.appPublished = appPublished;
    }
}
