/*
 * Describes a search-radius filter with bounds, a default, a location default (defLocation), a
 * step and the selected value. Only sel decides equality and the hash. defLocation has no setter,
 * so it is filled only by the copy constructor or by field-level deserialization such as Gson's.
 * Nothing here checks that sel lies within min and max or fits the step.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RadiusSearchFilter implements Serializable {
    @Expose
    private Integer min;
    @Expose
    private Integer max;
    @Expose
    private Integer def;
    @Expose
    private Integer defLocation;
    @Expose
    private Integer sel;
    @Expose
    private Integer step;

    public RadiusSearchFilter() {}

    /**
     * The argument must be non-null. All six Integer values are copied by reference, which is
     * enough because Integer is immutable.
     */
    public RadiusSearchFilter(RadiusSearchFilter radiusSearchFilter) {
        this.min = radiusSearchFilter.getMin();
        this.max = radiusSearchFilter.getMax();
        this.def = radiusSearchFilter.getDef();
        this.defLocation = radiusSearchFilter.getDefLocation();
        this.sel = radiusSearchFilter.getSel();
        this.step = radiusSearchFilter.getStep();
    }

    /**
     * Sets only the selection and leaves the bounds, defaults and step null.
     */
    public RadiusSearchFilter(Integer sel) {
        this.sel = sel;
    }

    /*
    * Specific properties
    * */
    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getDef() {
        return def;
    }

    public void setDef(Integer def) {
        this.def = def;
    }

    public Integer getSel() {
        return sel;
    }

    public void setSel(Integer sel) {
        this.sel = sel;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    /**
     * Read-only from code: it has a getter but no setter.
     */
    public Integer getDefLocation() {
        return defLocation;
    }

    /*
    * Methods
    * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RadiusSearchFilter that = (RadiusSearchFilter) o;

        // Two radius filters with the same sel are equal even when their bounds or defaults
        // differ, and a null sel is equal only to another null sel.
        return getSel() != null ? getSel().equals(that.getSel()) : that.getSel() == null;
    }

    @Override
    public int hashCode() {
        return getSel() != null ? getSel().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RadiusSearchFilter{" +
                "min=" + min +
                ", max=" + max +
                ", def=" + def +
                ", defLocation=" + defLocation +
                ", sel=" + sel +
                ", step=" + step +
                '}';
    }
}
