package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Minimum number of bedrooms. max is the highest option offered (options run from 0 to max),
 * def the default and sel the current selection; a null sel means no minimum.
 */
public class BedroomNumberFilter implements Serializable {

    @Expose
    private Integer max;
    @Expose
    private Integer def;
    @Expose
    private Integer sel;

    public BedroomNumberFilter() {
    }

    /**
     * Integer values are immutable, so copying the fields gives an independent copy. A null
     * source throws NullPointerException.
     */
    public BedroomNumberFilter(BedroomNumberFilter bedroomNumberFilter) {
        max = bedroomNumberFilter.getMax();
        def = bedroomNumberFilter.getDef();
        sel = bedroomNumberFilter.getSel();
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

    /**
     * Only the selection is compared, as in the other filters.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BedroomNumberFilter that = (BedroomNumberFilter) o;

        return getSel() != null ? getSel().equals(that.getSel()) : that.getSel() == null;
    }

    @Override
    public int hashCode() {
        return getSel() != null ? getSel().hashCode() : 0;
    }
}
