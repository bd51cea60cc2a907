/*
 * Stores two coordinate lists, a polyline and a boundary, and can copy another instance so that
 * changes to one instance's lists don't reach the other.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PolygonalLocation implements Serializable
{
    @Expose
    private List<Coordinates> polyline;

    @Expose
    private List<Coordinates> boundary;

    public PolygonalLocation() {}

    /**
     * Copies each list into a new ArrayList but shares the Coordinates objects themselves; a null
     * source or null list leaves the matching field null, so a source with a 3-point polyline and
     * no boundary yields a new 3-element list and a null boundary.
     */
    public PolygonalLocation (final PolygonalLocation polygonalLocation) {
        if (polygonalLocation != null) {
            this.polyline = polygonalLocation.getPolyline() != null ? new ArrayList<>(polygonalLocation.getPolyline()) : null;
            this.boundary = polygonalLocation.getBoundary() != null ? new ArrayList<>(polygonalLocation.getBoundary()) : null;
        }
    }

    public List<Coordinates> getPolyline() {
        return polyline;
    }

    public void setPolyline(List<Coordinates> polyline) {
        this.polyline = polyline;
    }

    public List<Coordinates> getBoundary() {
        return boundary;
    }

    public void setBoundary(List<Coordinates> boundary) {
        this.boundary = boundary;
    }
}
