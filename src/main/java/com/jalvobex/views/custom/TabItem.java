/*
 * Plain holder for a tab's name, an int resource and a singleClick flag, all public and mutable.
 */
package com.jalvobex.views.custom;

public class TabItem {
    public String name;
    public int resource;
    public boolean singleClick;

    public TabItem(String name, int resource, boolean singleClick) {
        this.name = name;
        this.resource = resource;
        this.singleClick = singleClick;
    }
}
