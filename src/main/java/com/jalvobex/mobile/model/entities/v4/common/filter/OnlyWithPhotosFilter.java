/*
 * Holds a yes/no option for filtering by photos, as a default (def) and a selection (sel). equals
 * and hashCode look only at sel, and a null sel is equal only to another null sel.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OnlyWithPhotosFilter implements Serializable {
    @Expose
    private Boolean def;
    @Expose
    private Boolean sel;

    public OnlyWithPhotosFilter() {}

    /**
     * The argument must be non-null. Both immutable Boolean values are copied, so the copy can
     * change independently.
     */
    public OnlyWithPhotosFilter(OnlyWithPhotosFilter onlyWithPhotosFilter) {
        this.def = onlyWithPhotosFilter.getDef();
        this.sel = onlyWithPhotosFilter.getSel();
    }

    /**
     * Autoboxes the primitive into sel, so the selection is never null here, while def stays null
     * until set.
     */
    public OnlyWithPhotosFilter(boolean sel) {
        this.sel = sel;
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

        OnlyWithPhotosFilter that = (OnlyWithPhotosFilter) o;

        // Compares only the selection: filters with sel true and defaults null and false are
        // equal.
        return getSel() != null ? getSel().equals(that.getSel()) : that.getSel() == null;
    }

    @Override
    public int hashCode() {
        return getSel() != null ? getSel().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "OnlyWithPhotosFilter{" +
                "def=" + def +
                ", sel=" + sel +
                '}';
    }
}
