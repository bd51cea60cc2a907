/*
 * Holds a yes/no filter option as a default value (def) and a selected value (sel). Only sel takes
 * part in equality and hashing, so two filters with different defaults but the same selection are
 * equal.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OnlySalesFilter implements Serializable {
    @Expose
    private Boolean def;
    @Expose
    private Boolean sel;

    public OnlySalesFilter() {}

    /**
     * The argument must be non-null. The Boolean values are immutable, so copying the references
     * makes an independent copy.
     */
    public OnlySalesFilter(OnlySalesFilter onlySalesFilter) {
        this.def = onlySalesFilter.getDef();
        this.sel = onlySalesFilter.getSel();
    }

    /*
    * Specific properties
    * */
    public Boolean getDef() {
        return def;
    }

    public void setDef(Boolean def) {
        this.def = def;
    }

    public Boolean getSel() {
        return sel;
    }

    public void setSel(Boolean sel) {
        this.sel = sel;
    }

    /*
    * Methods
    * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OnlySalesFilter that = (OnlySalesFilter) o;

        // A null selection equals only another null selection; def is never compared.
        return getSel() != null ? getSel().equals(that.getSel()) : that.getSel() == null;
    }

    @Override
    public int hashCode() {
        return getSel() != null ? getSel().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "OnlySalesFilter{" +
                "def=" + def +
                ", sel=" + sel +
                '}';
    }
}
