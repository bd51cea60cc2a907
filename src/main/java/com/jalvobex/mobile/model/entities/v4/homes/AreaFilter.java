/*
 * Holds a numeric range filter as Gson-exposed Integer fields: outer bounds, a step, default
 * bounds and the currently selected bounds. FilterHomes copies it with the copy constructor and
 * resets it by writing the default bounds into the selected bounds. Equality and hashing look only
 * at the selected pair, so two filters with different bounds or step but the same selection count
 * as equal.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AreaFilter implements Serializable {

    @Expose
    private Integer min;
    @Expose
    private Integer max;
    @Expose
    private Integer minDef;
    @Expose
    private Integer maxDef;
    @Expose
    private Integer step;
    @Expose
    private Integer minSel;
    @Expose
    private Integer maxSel;

    public AreaFilter() {
    }

    /**
     * Copies every field from the source. Integer values are immutable, so the copy shares no
     * state that can change. A null source throws NullPointerException.
     */
    public AreaFilter(AreaFilter areaFilter) {
        min = areaFilter.getMin();
        max = areaFilter.getMax();
        minDef = areaFilter.getMinDef();
        maxDef = areaFilter.getMaxDef();
        step = areaFilter.getStep();
        minSel = areaFilter.getMinSel();
        maxSel = areaFilter.getMaxSel();
    }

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

    public Integer getMinDef() {
        return minDef;
    }

    public void setMinDef(Integer minDef) {
        this.minDef = minDef;
    }

    public Integer getMaxDef() {
        return maxDef;
    }

    public void setMaxDef(Integer maxDef) {
        this.maxDef = maxDef;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public Integer getMinSel() {
        return minSel;
    }

    public void setMinSel(Integer minSel) {
        this.minSel = minSel;
    }

    public Integer getMaxSel() {
        return maxSel;
    }

    public void setMaxSel(Integer maxSel) {
        this.maxSel = maxSel;
    }

    /**
     * Compares only minSel and maxSel. For example, filters with min 0 and min 50 that both select
     * 60 to 120 are equal. A null selection matches only null.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AreaFilter that = (AreaFilter) object;
        if (getMinSel() != null ? !getMinSel().equals(that.getMinSel()) : that.getMinSel() != null) {
            return false;
        }
        if (getMaxSel() != null ? !getMaxSel().equals(that.getMaxSel()) : that.getMaxSel() != null) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same two fields as equals, so equal filters always hash alike.
     */
    @Override
    public int hashCode() {
        int result = getMinSel() != null ? getMinSel().hashCode() : 0;
        result = 31 * result + (getMaxSel() != null ? getMaxSel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AreaFilter{" +
            "min=" + min +
            ", max=" + max +
            ", minDef=" + minDef +
            ", maxDef=" + maxDef +
            ", step=" + step +
            ", minSel=" + minSel +
            ", maxSel=" + maxSel +
            '}';
    }
}
