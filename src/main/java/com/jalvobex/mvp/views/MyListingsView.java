/*
 * MVPView contract that receives a list of Listing objects, and a per-listing outcome giving the
 * Status, the EnumListingAction performed and the id of the listing it applied to.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingAction;

import java.util.ArrayList;

public interface MyListingsView extends MVPView {

    void onListingsReceived(ArrayList<Listing> listings);

    void onListingChange(Status status, EnumListingAction enumListingAction, String listingId);
}
