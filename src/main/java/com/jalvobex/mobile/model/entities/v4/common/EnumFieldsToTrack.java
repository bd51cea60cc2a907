/*
 * Fixed set of seven field kinds; reordering the constants changes their ordinals.
 */
package com.jalvobex.mobile.model.entities.v4.common;

public enum EnumFieldsToTrack {
    LOCATION,
    COUNTRY,
    PROPERTY_TYPE,
    OPERATION_TYPE,
    PROFESSION_JOB,
    MAKE_MODEL_CAR,
    FUEL;
}
