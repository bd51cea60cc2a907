/*
 * Four operations, ADD, REMOVE, MODIFY and GET, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum  EnumMobileStoredAction{
    ADD,
    REMOVE,
    MODIFY,
    GET
}
