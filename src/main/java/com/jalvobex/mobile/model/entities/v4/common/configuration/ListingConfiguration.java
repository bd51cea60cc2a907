/*
 * Serializable set of display flags for listings. Four flags are nullable Boolean objects, while
 * the related-listings flag is a primitive.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ListingConfiguration implements Serializable {

    /**
     * The four boxed flags stay null when unset; unboxing one of them into a boolean then throws
     * NullPointerException.
     */
    @Expose
    private Boolean showDelete;
    @Expose
    private Boolean showFavorite;
    @Expose
    private Boolean shareElements;
    @Expose
    private Boolean showWhatsApp;
    /**
     * Primitive, so it reads false when never set, unlike the boxed flags above.
     */
    @Expose
    private boolean showRelated;

    public Boolean getShowDelete() {
        return showDelete;
    }

    public void setShowDelete(Boolean showDelete) {
        this.showDelete = showDelete;
    }

    public Boolean getShowFavorite() {
        return showFavorite;
    }

    public void setShowFavorite(Boolean showFavorite) {
        this.showFavorite = showFavorite;
    }

    public Boolean getShareElements() {
        return shareElements;
    }

    public void setShareElements(Boolean shareElements) {
        this.shareElements = shareElements;
    }

    public Boolean getShowWhatsApp() {
        return showWhatsApp;
    }

    public void setShowWhatsApp(Boolean showWhatsApp) {
        this.showWhatsApp = showWhatsApp;
    }

    /**
     * Reads the showRelated field; it pairs with setShowRelated, not with a setter of matching
     * name.
     */
    public boolean showSimilarListings() { return showRelated; }

    public void setShowRelated(boolean showRelated) {
        this.showRelated = showRelated;
    }

}
