/*
 * Standalone contract that forwards a category, action and label triple for tracking.
 */
package com.jalvobex.mvp.views;

public interface RateAppView {

    void trackRateAppAction(String category,
                            String action,
                            String label);
}
