/*
 * Seven constants naming interactions with a listing, with separate values for adding and removing
 * a favourite.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumListingEvents {
    CLICK,
    CLICK_RECOMMENDED,
    FAVOURITE,
    FAVOURITE_REMOVED,
    SHARED,
    REPORTED,
    DISCARDED
}
