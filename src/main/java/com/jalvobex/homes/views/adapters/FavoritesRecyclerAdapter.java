package com.jalvobex.homes.views.adapters;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.listeners.OnListingDetailListener;

import java.util.ArrayList;

/**
 * ListingRecyclerAdapter specialized for favorite listings.
 */
public class FavoritesRecyclerAdapter extends ListingRecyclerAdapter {


    public View.OnClickListener favoriteIcon;
    /**
     * Swiping is on by default until enableSwiping(false) is called.
     */
    private boolean enableSwiping = true;
    private SwipeLayout mSwipeLayout;


    public FavoritesRecyclerAdapter(ArrayList<Listing> listings,
                                    ListingResultsPresenter presenter,
                                    int typeOfAdapter,
                                    OnListingDetailListener onListingDetailPageListener) {
        // Uses the base adapter with its last two constructor arguments passed as null.
        super(listings, presenter, typeOfAdapter, onListingDetailPageListener, null, null);
    }

    /**
     * Flag to enable/disable the swipe layout
     *
     * @param enable - if true  enable the swipe layout, else disable it
     */
    public void enableSwiping(boolean enable) {
        // Only stores the flag. Views already bound are not refreshed here.
        enableSwiping = enable;
    }
}
