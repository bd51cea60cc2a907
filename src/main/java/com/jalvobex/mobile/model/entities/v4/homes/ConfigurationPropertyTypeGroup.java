/*
 * Groups a ConfigurationPropertyType with a list of child PropertyTypes, as the entry type of
 * FiltersConfigurationHomes. Both fields are Gson-exposed, and equality compares the parent entry
 * and the child list in order.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationPropertyTypeGroup implements Serializable {

    @Expose
    private ConfigurationPropertyType configPropertyType;
    @Expose
    private List<PropertyType> propertyTypeChildren = new ArrayList<>();

    public ConfigurationPropertyTypeGroup() {
    }

    public ConfigurationPropertyTypeGroup(ConfigurationPropertyType configPropertyType) {
        this.configPropertyType = configPropertyType;
    }

    /**
     * Copies only the references: the new group shares the same ConfigurationPropertyType object
     * and the same child list, so adding to one group's list also changes the other's. A null
     * argument throws NullPointerException.
     */
    public ConfigurationPropertyTypeGroup(ConfigurationPropertyTypeGroup propertyTypeGroup) {
        configPropertyType = propertyTypeGroup.getConfigPropertyType();
        propertyTypeChildren = propertyTypeGroup.getPropertyTypeChildren();
    }

    public ConfigurationPropertyType getConfigPropertyType() {
        return configPropertyType;
    }

    public void setConfigPropertyType(ConfigurationPropertyType configPropertyType) {
        this.configPropertyType = configPropertyType;
    }

    public List<PropertyType> getPropertyTypeChildren() {
        return propertyTypeChildren;
    }

    public void setPropertyTypeChildren(List<PropertyType> propertyTypeChildren) {
        this.propertyTypeChildren = propertyTypeChildren;
    }

    /**
     * Unlike PropertyTypeGroup, the children are compared as a list, so the same types in a
     * different order make the groups unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConfigurationPropertyTypeGroup that = (ConfigurationPropertyTypeGroup) object;
        if (configPropertyType != null ? !configPropertyType.equals(that.configPropertyType) : that.configPropertyType != null) {
            return false;
        }
        return propertyTypeChildren != null ? propertyTypeChildren.equals(that.propertyTypeChildren) : that.propertyTypeChildren == null;
    }

    /**
     * Mixes in the parent's hash, which includes its selected flag, so selecting the parent
     * changes this group's hash too.
     */
    @Override
    public int hashCode() {
        int result = configPropertyType != null ? configPropertyType.hashCode() : 0;
        result = 31 * result + (propertyTypeChildren != null ? propertyTypeChildren.hashCode() : 0);
        return result;
    }
}
