/*
 * Three size constants, SMALL, MEDIUM and LARGE, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumImageSize {
    SMALL,
    MEDIUM,
    LARGE
}
