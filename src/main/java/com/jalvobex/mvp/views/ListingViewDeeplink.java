/*
 * ListingView variant that can also display a search description string.
 */
package com.jalvobex.mvp.views;

public interface ListingViewDeeplink extends ListingView {

    void showDeeplinkSearchDescription(String searchDescription);
}
