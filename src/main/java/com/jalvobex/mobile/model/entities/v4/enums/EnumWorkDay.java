/*
 * Maps each workday kind to a string key, and getWorkdayKeys returns all the keys at once in
 * declaration order.
 */
package com.jalvobex.mobile.model.entities.v4.enums;

public enum EnumWorkDay {
    FULL_TIME ("nativelisting_workdayfulltime"),
    PART_TIME ("nativelisting_workdayparttime"),
    REMOTE ("nativelisting_workdayremote"),
    NIGHT_SHIFT ("nativelisting_workdaynightshift");

    private String mWorkdayKey;

    EnumWorkDay(String workdayKey) {
        this.mWorkdayKey = workdayKey;
    }

    public String getWorkdayKey() {
        return mWorkdayKey;
    }

    /**
     * Builds a new array on each call, so changes a caller makes to it do not affect the enum.
     * keys[i] matches values()[i], for example index 0 holds FULL_TIME's key.
     */
    public static String[] getWorkdayKeys() {
        String[] keys = new String[values().length];
        for (int i = 0; i < values().length; i++) {
            keys[i] = values()[i].getWorkdayKey();
        }

        return keys;
    }
}
