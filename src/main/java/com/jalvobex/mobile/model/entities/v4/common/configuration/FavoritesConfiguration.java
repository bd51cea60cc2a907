/*
 * Serializable pair of integer limits for favorites, each with a getter and setter.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class FavoritesConfiguration implements Serializable {

    /**
     * Both fields are boxed, so callers must handle null when a value was never set or was absent
     * from the input.
     */
    @Expose
    private Integer maxNumber;
    @Expose
    private Integer trackingNumber;

    public Integer getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(Integer maxNumber) {
        this.maxNumber = maxNumber;
    }

    public Integer getTrackingNumber() {
        return trackingNumber;
    }

    public void setTrackingNumber(Integer trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

}
