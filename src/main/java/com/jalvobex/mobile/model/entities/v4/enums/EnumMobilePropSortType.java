/*
 * Binds each of seven sort orders to a string resource key that the constructor stores and
 * getLocalizableKey returns. Price, update date and salary each have a descending and an ascending
 * variant, and relevance stands alone.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum  EnumMobilePropSortType {
RELEVANCE         ("sort_type_relevance_text"),
PRICE_DESC        ("sort_type_price_desc_text"),
PRICE_ASC         ("sort_type_price_asc_text"),
/**
 * UPDATE_DATE has no _DESC suffix; its ascending counterpart is UPDATE_DATE_ASC.
 */
UPDATE_DATE       ("sort_type_update_date_text"),
UPDATE_DATE_ASC   ("sort_type_update_date_asc_text"),
SALARY_DESC       ("sort_type_salary_desc_text"),
SALARY_ASC        ("sort_type_salary_asc_text");

    private String localizableKey;

    EnumMobilePropSortType (String localizableKey) {
        this.localizableKey = localizableKey;
    }

    public String getLocalizableKey() {
        return localizableKey;
    }
}
