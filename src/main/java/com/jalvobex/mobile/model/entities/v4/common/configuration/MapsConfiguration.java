/*
 * Serializable map settings: a carousel flag and a marker count, both nullable boxed values.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MapsConfiguration implements Serializable {

    @Expose
    private Boolean showCarrousel;

    /**
     * Boxed, so it is null when unset; the class places no range limit on it.
     */
    @Expose
    private Integer numberOfMarkers;

    public Boolean getShowCarrousel() {
        return showCarrousel;
    }

    public void setShowCarrousel(Boolean showCarrousel) {
        this.showCarrousel = showCarrousel;
    }

    public Integer getNumberOfMarkers() {
        return numberOfMarkers;
    }

    public void setNumberOfMarkers(Integer numberOfMarkers) {
        this.numberOfMarkers = numberOfMarkers;
    }
}
