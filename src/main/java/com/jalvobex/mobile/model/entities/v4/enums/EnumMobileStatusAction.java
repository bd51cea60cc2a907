/*
 * Enum with the single constant REFRESH_NOTIFICATION_TOKEN; Java serializes enum constants by
 * name, so it deserializes to the same instance.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

import java.io.Serializable;

public enum  EnumMobileStatusAction implements Serializable {
    REFRESH_NOTIFICATION_TOKEN,
}
