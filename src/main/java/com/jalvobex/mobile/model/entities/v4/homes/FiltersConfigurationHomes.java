/*
 * Extends the shared FiltersConfiguration with a Gson-exposed list of
 * ConfigurationPropertyTypeGroup entries.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FiltersConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FiltersConfigurationHomes extends FiltersConfiguration implements Serializable {
    /**
     * Property type list
     * by property type group.
     */
    @Expose
    private List<ConfigurationPropertyTypeGroup> propertyTypeGroups = new ArrayList<>();

    /**
     * Returns the live list, which is empty for a new instance, so callers that add to it change
     * this configuration directly.
     */
    public List<ConfigurationPropertyTypeGroup> getPropertyTypeGroups() {
        return propertyTypeGroups;
    }

    public void setPropertyTypeGroups(List<ConfigurationPropertyTypeGroup> propertyTypeGroups) {
        this.propertyTypeGroups = propertyTypeGroups;
    }
}
