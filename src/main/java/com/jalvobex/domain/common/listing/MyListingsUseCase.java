/*
 * Actions on a user's own listings: fetch them for a user, or post, update or delete one listing.
 */
package com.jalvobex.domain.common.listing;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;

public interface MyListingsUseCase {
    void requestMyListings(User user);

    void postListing(Listing listing);

    void updateListing(Listing listing);

    void deleteListing(Listing listing);
}
