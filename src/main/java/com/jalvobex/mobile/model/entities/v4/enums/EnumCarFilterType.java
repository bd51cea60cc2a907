/*
 * Three constants, MAKE, MODEL and FUEL, naming a car filter kind, with no extra state.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumCarFilterType {
    MAKE,
    MODEL,
    FUEL
}
