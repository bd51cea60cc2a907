/*
 * Static helpers for property-type selection: a fixed default list position of 0, and a linear
 * search that returns the first group whose type name equals the given name exactly, or null when
 * none matches.
 */
package com.jalvobex.homes.views.utils;

import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;

import java.util.List;

public class PropertyTypeSelectionUtils {

    public static int getPropertyTypeDefaultPosition() {
        return 0;
    }

    public static PropertyTypeGroup getPropertyTypeGroupForName(String propertyTypeName, List<PropertyTypeGroup> listOfPropertyTypes) {
        for (PropertyTypeGroup propertyTypeGroup : listOfPropertyTypes) {
            if (propertyTypeGroup.getPropertyType().getName().compareTo(propertyTypeName) == 0) {
                return propertyTypeGroup;
            }
        }
        return null;
    }
}
