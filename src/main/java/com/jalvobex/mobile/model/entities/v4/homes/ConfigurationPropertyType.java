/*
 * Pairs a PropertyType with the list of FilterHomes that apply to it, plus a selected flag. The
 * flag is not marked @Expose, so Gson set to handle only exposed fields neither writes nor reads
 * it.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationPropertyType implements Serializable {

    @Expose
    private PropertyType propertyType;
    /**
     * Starts as an empty list, so a newly constructed instance returns an empty list rather than
     * null from getFilters.
     */
    @Expose
    private List<FilterHomes> filters = new ArrayList<>();
    private boolean selected;

    /**
     * Leaves filters as the empty list and selected as false.
     */
    public ConfigurationPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public List<FilterHomes> getFilters() {
        return filters;
    }

    public void setFilters(List<FilterHomes> filters) {
        this.filters = filters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Includes the selected flag, so toggling it changes both equals and hashCode. The filters
     * lists are compared in order.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConfigurationPropertyType that = (ConfigurationPropertyType) object;
        if (selected != that.selected) {
            return false;
        }
        if (propertyType != null ? !propertyType.equals(that.propertyType) : that.propertyType != null) {
            return false;
        }
        return filters != null ? filters.equals(that.filters) : that.filters == null;
    }

    @Override
    public int hashCode() {
        int result = propertyType != null ? propertyType.hashCode() : 0;
        result = 31 * result + (filters != null ? filters.hashCode() : 0);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }
}
