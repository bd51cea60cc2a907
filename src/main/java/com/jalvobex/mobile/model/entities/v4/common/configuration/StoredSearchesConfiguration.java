/*
 * Serializable pair of integer limits for stored searches, each with a plain getter and setter.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class StoredSearchesConfiguration implements Serializable {

    /**
     * Both fields are boxed Integers, so each reads null until set or supplied in the input; the
     * class enforces no relation between them.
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
