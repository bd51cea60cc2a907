/*
 * Links each side-menu entry to a string resource key, which the constructor stores and
 * getLocalizableKey returns unchanged. The declaration order is the order that values() and
 * ordinal() report, so reordering the constants changes any code that relies on their position.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum  EnumMobileMenuItem {
    NEW_SEARCH                  ("title_slide_menu_new_search"),
    STORED_SEARCHES             ("title_slide_menu_saved_searches"),
    FAVORITES                   ("title_slide_menu_favorites"),
    /**
     * The two SECTION_ constants get a key in the same way as every other entry, and nothing in
     * this enum treats them differently.
     */
    SECTION_JALVOBEX              ("title_slide_menu_section_know_jalvobex"),
    ABOUT                       ("title_slide_menu_about"),
    RENT_FLAT                   ("title_slide_menu_rent_flat"),
    CARS                        ("title_slide_menu_cars"),
    JOBS                        ("title_slide_menu_job"),
    SECTION_OTHERS              ("title_slide_menu_section_others"),
    YOUR_ACCOUNT                ("title_slide_menu_your_account"),
    SETTINGS                    ("title_slide_menu_settings"),
    FEEDBACK                    ("title_slide_menu_feedback");

    /**
     * Only the constructor sets this field, and there is no setter, so each constant keeps its
     * declared key.
     */
    private String localizableKey;

    EnumMobileMenuItem (String localizableKey) {
        this.localizableKey = localizableKey;
    }

    public String getLocalizableKey() {
        return localizableKey;
    }
}
