/*
 * Four states, OLD, NEW, UPDATED and REMOVED, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumUpdateStatus {
    OLD,
    NEW,
    UPDATED,
    REMOVED;
}
