package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * One analytics event (view or click) as sent by the server. value is numeric in the JSON and is
 * passed on as the event value.
 */
public class GAEventTracking implements Serializable {

    @Expose
    private String category;
    @Expose
    private String action;
    @Expose
    private String label;
    @Expose
    private Long value;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
