/*
 * Mileage range for a car filter: bounds, default bounds, a step and the selected bounds, all as
 * nullable Long. FilterCars copies it when cloning and resets the selection from the defaults.
 * Equality and hashing look only at the selected bounds.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MileageFilter implements Serializable {

    @Expose
    private Long min;
    @Expose
    private Long max;
    /**
     * Defaults that FilterCars.resetSelectedValuesToDefault copies into minSel and maxSel.
     */
    @Expose
    private Long minDef;
    @Expose
    private Long maxDef;
    @Expose
    private Long step;
    /**
     * Selected bounds. These are the only fields equals and hashCode read, so two filters with
     * different limits but the same selection are equal.
     */
    @Expose
    private Long minSel;
    @Expose
    private Long maxSel;

    public MileageFilter() {
    }

    /**
     * Copies the Long references. Long is immutable, so the copy and the source stay independent.
     * A null argument throws NullPointerException.
     */
    public MileageFilter(MileageFilter mileageFilter) {
        this.min = mileageFilter.getMin();
        this.max = mileageFilter.getMax();
        this.minDef = mileageFilter.getMinDef();
        this.maxDef = mileageFilter.getMaxDef();
        this.step = mileageFilter.getStep();
        this.minSel = mileageFilter.getMinSel();
        this.maxSel = mileageFilter.getMaxSel();
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MileageFilter that = (MileageFilter) o;

        // Handles nulls: both sides null counts as equal. Example: minSel 0 and maxSel 50000 on
        // each side are equal whatever min, max or step hold.
        if (getMinSel() != null ? !getMinSel().equals(that.getMinSel()) : that.getMinSel() != null)
            return false;
        return getMaxSel() != null ? getMaxSel().equals(that.getMaxSel()) : that.getMaxSel() == null;

    }

    @Override
    public int hashCode() {
        // Example: minSel null and maxSel 10 give 0 * 31 + 10 = 10, since Long.hashCode of a small
        // non-negative value is the value itself.
        int result = getMinSel() != null ? getMinSel().hashCode() : 0;
        result = 31 * result + (getMaxSel() != null ? getMaxSel().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MileageFilter{" +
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
