package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.Status;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteLocationsResponse {

    @Expose
    private Status status;

    /**
     * Starts as an empty ArrayList: LastLocations adds to it directly, and callers cast it to
     * ArrayList. A null in the JSON or through the setter overrides this.
     */
    @Expose
    private List<Location> locations = new ArrayList<>();

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
