/*
 * Serializable holder for the list of apps to show, read and replaced through one getter and
 * setter.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.AppToShow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AboutConfiguration implements Serializable {

    @Expose
    private List<AppToShow> appToShow;

    /**
     * Starts with an empty list, so the getter returns a non-null list unless the setter is given
     * null.
     */
    public AboutConfiguration() {
        appToShow = new ArrayList<>();
    }

    public List<AppToShow> getAppToShow() {
        return appToShow;
    }

    public void setAppToShow(List<AppToShow> aShowApps) {
        appToShow = aShowApps;
    }
}
