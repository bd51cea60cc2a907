/*
 * Six reasons for reporting a listing, from a broken link to fraud, with no attached data.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumReportListingType {
    LINK_BROKEN,
    CANNOT_CONTACT,
    LISTING_NOT_AVAILABLE,
    INVALID_CONTENT,
    REMOVE_LISTING,
    FRAUD
}
