/*
 * Eleven constants naming where a search came from, including three suffixed deep-link variants
 * alongside plain DEEP_LINK.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumMobileSearchTypeSource {
    REGULAR,
    DEEP_LINK,
    NOTIFICATION,
    STORED_SEARCH,
    LAST_SEARCH,
    MAP,
    FILTER,
    DEEP_LINK_EMAIL,
    DEEP_LINK_REFERRAL,
    DEEP_LINK_SHARED,
    VOICE
}
