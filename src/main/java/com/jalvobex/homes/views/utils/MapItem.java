package com.jalvobex.homes.views.utils;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.jalvobex.mobile.model.entities.v4.common.Listing;

/**
 * One listing on the results map. The cluster manager places it at its position; the renderer
 * and the map screens read the listing back through getListingHomesInfo().
 */
public class MapItem implements ClusterItem {

    private final LatLng mPosition;
    private final Listing mListingHomesInfo;

    public MapItem(LatLng position, Listing listingHomesInfo) {
        mPosition = position;
        mListingHomesInfo = listingHomesInfo;
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * The listing title, or null when the listing has no partner data.
     */
    @Override
    public String getTitle() {
        if (mListingHomesInfo != null && mListingHomesInfo.getPartnerListing() != null) {
            return mListingHomesInfo.getPartnerListing().getTitle();
        }
        return null;
    }

    /**
     * MapItemRenderer writes the price into the marker snippet itself, so the item has none.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    public Listing getListingHomesInfo() {
        return mListingHomesInfo;
    }
}
