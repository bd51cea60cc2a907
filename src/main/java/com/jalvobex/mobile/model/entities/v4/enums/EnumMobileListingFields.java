/*
 * Eight listing field identifiers, split by the inline comments into a homes group and a cars
 * group, with no attached data.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumMobileListingFields {
    //Homes
    PROVINCE,
    CITY,
    DISTRICT,
    //Cars
    MARK,
    MODEL,
    PROPERTY_TYPE,
    OPERATION_TYPE,
    GOOGLE_PLACES_API
}
