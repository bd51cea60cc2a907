/*
 * Describes an update-date filter as a list of UpdateDateValue options, a selected value (sel) and
 * a default (def). Filters.resetSelectedValuesToDefault copies def into sel. equals and hashCode
 * look only at sel.
 */
package com.jalvobex.mobile.model.entities.v4.common.filter;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.UpdateDateValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateDateFilter implements Serializable {
    @Expose
    private List<UpdateDateValue> updateDateValues = new ArrayList<UpdateDateValue>();
    @Expose
    private Long sel;
    @Expose
    private Long def;

    public UpdateDateFilter() {}

    /**
     * sel and def are copied, but the options list is the same list object. Adding or removing
     * options on the copy also changes the original, and this applies to copies made through
     * Filters as well.
     */
    public UpdateDateFilter(UpdateDateFilter updateDateFilter) {
        this.updateDateValues = updateDateFilter.getUpdateDateValues();
        this.sel = updateDateFilter.getSel();
        this.def = updateDateFilter.getDef();
    }

    /**
     * Sets only the selection. The option list stays empty and def stays null.
     */
    public UpdateDateFilter(Long sel) {
        this.sel = sel;
    }

    /*
    * Specific properties
    * */
    public List<UpdateDateValue> getUpdateDateValues() {
        return updateDateValues;
    }

    public void setUpdateDateValues(List<UpdateDateValue> updateDateValues) {
        this.updateDateValues = updateDateValues;
    }

    public Long getSel() {
        return sel;
    }

    public void setSel(Long sel) {
        this.sel = sel;
    }

    public Long getDef() {
        return def;
    }

    public void setDef(Long def) {
        this.def = def;
    }

    /*
    * Methods
    * */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateDateFilter that = (UpdateDateFilter) o;

        // Equal when the selected values match null-safely; the option list and def are ignored.
        return getSel() != null ? getSel().equals(that.getSel()) : that.getSel() == null;
    }

    @Override
    public int hashCode() {
        return getSel() != null ? getSel().hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UpdateDateFilter{" +
                "updateDateValues=" + updateDateValues +
                ", sel=" + sel +
                ", def=" + def +
                '}';
    }
}
