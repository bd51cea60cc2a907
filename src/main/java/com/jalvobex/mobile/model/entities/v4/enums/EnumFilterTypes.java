/*
 * Thirteen filter kind constants; the trailing comma after FUELS is legal Java and declares no
 * extra constant.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumFilterTypes {
    PROPERTY_TYPES,
    PRICE,
    AREA,
    BEDROOM,
    BATHROOM,
    ONLY_PHOTOS,
    ONLY_SALES,
    KEYWORDS,
    RADIUS,
    UPDATE_DATE,
    MILEAGE,
    YEAR,
    FUELS,
}
