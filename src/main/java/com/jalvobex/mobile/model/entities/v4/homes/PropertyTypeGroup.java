/*
 * Holds a main PropertyType and its sub-type list, in the form of the group stored in FilterHomes.
 * The copy constructor gives each copy its own main PropertyType and its own list, and equals and
 * hashCode treat the children as a set.
 */
package com.jalvobex.mobile.model.entities.v4.homes;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PropertyTypeGroup implements Serializable {

    /**
     * Main property type.
     */
    @Expose
    private PropertyType propertyType;

    /**
     * Property sub type list.
     */
    @Expose
    private List<PropertyType> propertyTypeChildren = new ArrayList<>();

    public PropertyTypeGroup() {
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show in this group.
     */
    public PropertyTypeGroup(PropertyType propertyType, List<PropertyType> propertyTypeList) {
        this.propertyType = propertyType;
        this.propertyTypeChildren = propertyTypeList;
    }

    /**
     * A null children list stays null. Otherwise the new ArrayList holds the same PropertyType
     * objects as the source.
     */
    public PropertyTypeGroup(PropertyTypeGroup propertyTypeGroup) {
        propertyType = propertyTypeGroup.propertyType != null ? new PropertyType(propertyTypeGroup.propertyType) : null;
        propertyTypeChildren = propertyTypeGroup.propertyTypeChildren != null ? new ArrayList<>(propertyTypeGroup.getPropertyTypeChildren()) : null;
    }

    public PropertyType getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(PropertyType propertyType) {
        this.propertyType = propertyType;
    }

    public List<PropertyType> getPropertyTypeChildren() {
        return propertyTypeChildren;
    }

    public void setPropertyTypeChildren(List<PropertyType> propertyTypeChildren) {
        this.propertyTypeChildren = propertyTypeChildren;
    }

    /**
     * The set comparison also ignores duplicates: children [A, B, A] equal [B, A]. A null list
     * equals only a null list, so a null list and an empty one are unequal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PropertyTypeGroup)) {
            return false;
        }
        PropertyTypeGroup that = (PropertyTypeGroup) object;
        if (getPropertyType() != null ? !getPropertyType().equals(that.getPropertyType()) : that.getPropertyType() != null) {
            return false;
        }
        // Children are compared regardless of their order
        return getPropertyTypeChildren() != null ? that.getPropertyTypeChildren() != null && new HashSet<>(getPropertyTypeChildren()).equals(new HashSet<>(that.getPropertyTypeChildren())) : that.getPropertyTypeChildren() == null;
    }

    /**
     * Hashes the children as a HashSet, matching the set comparison in equals, so reordered or
     * duplicated children give the same hash.
     */
    @Override
    public int hashCode() {
        int result = getPropertyType() != null ? getPropertyType().hashCode() : 0;
        result = 31 * result + (getPropertyTypeChildren() != null ? new HashSet<>(getPropertyTypeChildren()).hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PropertyTypeGroup{" +
                "propertyType='" + propertyType + '\'' +
                ", propertyTypeChildren=" + propertyTypeChildren +
                '}';
    }
}
