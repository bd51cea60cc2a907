/*
 * Describes a price range filter. It holds the allowed bounds (min, max), the default range
 * (minDef, maxDef), a step, and the chosen range (minSel, maxSel). Only minSel and maxSel decide
 * equality and the hash, so the bounds and defaults do not affect comparisons. Nothing here checks
 * that the selection lies within the bounds, that minSel is at most maxSel, or that values fit the
 * step.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PriceFilter implements Serializable {
    @Expose
    private Long min;
    @Expose
    private Long max;
    @Expose
    private Long minDef;
    @Expose
    private Long maxDef;
    @Expose
    private Long step;
    @Expose
    private Long minSel;
    @Expose
    private Long maxSel;

    public PriceFilter() {}

    /**
     * Copies all seven values. Long is immutable, so sharing the references still gives an
     * independent filter. The argument must be non-null.
     */
    public PriceFilter(PriceFilter priceFilter) {
        this.min = priceFilter.getMin();
        this.max = priceFilter.getMax();
        this.minDef = priceFilter.getMinDef();
        this.maxDef = priceFilter.getMaxDef();
        this.step = priceFilter.getStep();
        this.minSel = priceFilter.getMinSel();
        this.maxSel = priceFilter.getMaxSel();
    }

    /**
     * Sets only the selected range and leaves the bounds, defaults and step null. Either end may
     * be null to mean no limit on that side.
     */
    public PriceFilter(Long minSel, Long maxSel) {
        this.minSel = minSel;
        this.maxSel = maxSel;
    }

    /*
    * Specific properties
    * */
    public Long getMin() {
        return min;
    }

    public void setMin(Long min) {
        this.min = min;
    }

    public Long getMax() {
        return max;
    }

    public void setMax(Long max) {
        this.max = max;
    }

    public Long getMinDef() {
        return minDef;
    }

    public void setMinDef(Long minDef) {
        this.minDef = minDef;
    }

    public Long getMaxDef() {
        return maxDef;
    }

    public void setMaxDef(Long maxDef) {
        this.maxDef = maxDef;
    }

    public Long getStep() {
        return step;
    }

    public void setStep(Long step) {
        this.step = step;
    }

    public Long getMinSel() {
        return minSel;
    }

    public void setMinSel(Long minSel) {
        this.minSel = minSel;
    }

    public Long getMaxSel() {
        return maxSel;
    }

    public void setMaxSel(Long maxSel) {
        this.maxSel = maxSel;
    }

    /*
    * Methods
    * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PriceFilter that = (PriceFilter) o;

        // Each end is compared null-safely: (100, null) equals (100, null) but not (100, 500).
        if (getMinSel() != null ? !getMinSel().equals(that.getMinSel()) : that.getMinSel() != null)
            return false;
        return getMaxSel() != null ? getMaxSel().equals(that.getMaxSel()) : that.getMaxSel() == null;
    }

    @Override
    public int hashCode() {
        // For minSel 100 and maxSel 500, Long hashes 100 and 500 to themselves, giving 31 * 100 +
        // 500 = 3600.
        int result = getMinSel() != null ? getMinSel().hashCode() : 0;
        result = 31 * result + (getMaxSel() != null ? getMaxSel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PriceFilter{" +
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
