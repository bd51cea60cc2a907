/*
 * Ten constants that distinguish native listings, partner listings and several ad or banner kinds;
 * the enum carries no values or methods.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumListingType{
    MOBILE_NATIVE_LISTING,
    WEB_NATIVE_LISTING,
    WEB_NATIVE_LISTING_OLD,
    PARTNER_LISTING,
    NATIVE_AD,
    SERVICE_LINK,
    MULTIBANNER,
    GOOGLE_SEARCH_AD,
    GOOGLE_NATIVE_AD,
    DYNAMIC_BANNER
}
