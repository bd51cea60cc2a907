package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.MenuItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Side menu items in server order, plus the URL of the publish page.
 */
public class MenuConfiguration implements Serializable {

    @Expose
    private List<MenuItem> menuItems;
    @Expose
    private String publishURL;

    /**
     * Starts with an empty list, so the getter returns non-null unless the JSON or the setter
     * supplies null.
     */
    public MenuConfiguration() {
        menuItems = new ArrayList<>();
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public String getPublishURL() {
        return publishURL;
    }

    public void setPublishURL(String publishURL) {
        this.publishURL = publishURL;
    }
}
