package com.jalvobex.views.listeners;

/**
 * Interface to handle the redesign preference
 */
public interface OnRedesignListener {
    /**
     * Sets and reads the redesign preference as a boolean.
     */
    void onRedesignChecked(boolean checkBox);
    boolean onGetRedesign();

}
