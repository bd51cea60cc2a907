/*
 * Holds one string key and one string value, both null until set or read from JSON; nothing here
 * checks that a key is present, non-empty or unique within its entry.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One key/value pair of a tracking entry.
 */
public class VelrezaKey implements Serializable {

    @Expose
    private String key;
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
