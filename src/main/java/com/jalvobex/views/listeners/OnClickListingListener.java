/*
 * Single-method callback passing a score text for the implementer to show.
 */
package com.jalvobex.views.listeners;

public interface OnClickListingListener {
    void showScore(String text);
}
