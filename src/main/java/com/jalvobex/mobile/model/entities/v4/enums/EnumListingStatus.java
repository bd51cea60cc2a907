/*
 * Four listing states: published, closed, pending validation or discarded, with no attached data.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumListingStatus {
    PUBLISHED,
    CLOSED,
    VALIDATION_PENDING,
    DISCARDED
}
