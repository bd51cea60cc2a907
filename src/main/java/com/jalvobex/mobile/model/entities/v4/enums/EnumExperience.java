/*
 * Maps each experience bracket to a fixed display label, which the constructor stores once and
 * getExperienceIntervalName returns unchanged.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumExperience {
    NO_EXPERIENCE ("0"),
    ZERO_TO_ONE_YEARS ("0 - 1"),
    ONE_TO_THREE_YEARS ("1 - 3"),
    THREE_TO_FIVE_YEARS ("3 - 5"),
    MORE_THAN_FIVE_YEARS ("+ 5");
    
    /**
     * Holds the bracket text, for example "1 - 3" for ONE_TO_THREE_YEARS; nothing here reassigns
     * it.
     */
    private String mExperienceIntervalName;

    EnumExperience(String name) {
        mExperienceIntervalName = name;
    }

    public String getExperienceIntervalName() {
        return mExperienceIntervalName;
    }
}
