/*
 * Five user type constants, three role-like and two design-related, with no attached values or
 * behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum  EnumMobileUserType {
    REGULAR,
    CANDIDATE,
    PUBLISHER,
    REDESIGN,
    ORIGINAL_DESIGN;
}
