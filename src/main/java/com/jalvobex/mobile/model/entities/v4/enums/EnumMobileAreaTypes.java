/*
 * Two constants, AREA and CATEGORY, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumMobileAreaTypes{
    AREA,
    CATEGORY
}
