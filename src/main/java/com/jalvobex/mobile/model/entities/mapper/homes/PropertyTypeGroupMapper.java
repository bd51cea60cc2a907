/*
 * Converts a ConfigurationPropertyTypeGroup into a PropertyTypeGroup by mapping its configured
 * property type and copying its child list.
 */
package com.jalvobex.mobile.model.entities.mapper.homes;

import com.jalvobex.mobile.model.entities.v4.homes.ConfigurationPropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.ConfigurationPropertyTypeGroup;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;

import java.util.ArrayList;

public class PropertyTypeGroupMapper {

    public static PropertyTypeGroup mapToPropertyTypeGroupFrom(ConfigurationPropertyTypeGroup groupConfig) {
        PropertyType propertyType = mapToPropertyTypeFrom(groupConfig.getConfigPropertyType());
        // The children are copied into a new ArrayList so the result does not share the
        // configuration's list. A null child list makes this constructor throw
        // NullPointerException.
        return new PropertyTypeGroup(propertyType, new ArrayList<>(groupConfig.getPropertyTypeChildren()));
    }

    public static PropertyType mapToPropertyTypeFrom(ConfigurationPropertyType configurationPropertyType) {
        PropertyType propertyType;
        // Without a configured property type, the result is a PropertyType built with no arguments
        // instead of one built from null.
        if (configurationPropertyType.getPropertyType() != null) {
            propertyType = new PropertyType(configurationPropertyType.getPropertyType());
        } else {
            propertyType = new PropertyType();
        }
        return propertyType;
    }

}
