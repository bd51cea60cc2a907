/*
 * Two location kinds, LOCALITY and TRANSIT_STATION, with no attached values or behaviour.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumLocationType {
    LOCALITY,
    TRANSIT_STATION
}
