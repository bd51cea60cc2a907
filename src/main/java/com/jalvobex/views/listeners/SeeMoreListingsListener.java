/*
 * Callback for see-more clicks and for showing, with a URL, or hiding that view.
 */
package com.jalvobex.views.listeners;

public interface SeeMoreListingsListener {

    void onSeeMoreListingClicked();

    void showSeeMoreListingView(String urlListings);

    void hideSeeMoreListingView();
}
