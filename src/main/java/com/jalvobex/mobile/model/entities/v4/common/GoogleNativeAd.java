/*
 * Ad unit identifier and size; the unit id has no setter, so only the size can be changed after
 * the object is populated.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GoogleNativeAd implements Serializable {

    @Expose
    private String unitId;
    @Expose
    private String size;

    public String getUnitId() {
        return unitId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
