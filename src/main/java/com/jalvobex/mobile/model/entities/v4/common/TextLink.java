package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A named link shown with a listing or in the header links. The JSON key of the tracking is
 * "gaTracking"; its getter is getTracking.
 */
public class TextLink implements Serializable {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String url;
    @Expose
    private GATracking gaTracking;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GATracking getTracking() {
        return gaTracking;
    }

    public void setTracking(GATracking gaTracking) {
        this.gaTracking = gaTracking;
    }
}
