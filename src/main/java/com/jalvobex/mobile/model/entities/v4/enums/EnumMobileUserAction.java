/*
 * Eleven account actions, from login and registration to password handling, profile switching and
 * GDPR acceptance; Java serializes each one by its constant name.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

import java.io.Serializable;

public enum EnumMobileUserAction implements Serializable {
    LOGIN,
    REGISTER,
    NOTIFICATIONS_TOKEN,
    CHECK_USER,
    LOGOUT,
    GET_USER,
    SET_USER,
    CHANGE_PASSWORD,
    FORGOT_PASSWORD,
    SWITCH_PROFILE,
    GDPR_ACCEPTED
}
