/*
 * Supplies the favorites list adapter for the base favorites fragment and passes sharing-state
 * changes to the matching row. initAdapter picks the redesigned or classic item layout and puts
 * the adapter in single-swipe mode; notifySharingItem acts only on the classic layout, and only
 * once both the recycler view and the adapter exist.
 */
package com.jalvobex.homes.views.fragments;

import com.daimajia.swipe.util.Attributes;
import com.jalvobex.homes.R;
import com.jalvobex.homes.views.adapters.FavoritesRecyclerAdapter;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolder;
import com.jalvobex.views.fragments.BaseFavoritesFragment;

public class FavoritesFragment extends BaseFavoritesFragment {

    @Override
    protected void initAdapter() {
        if (isRedesign()) {
            mAdapter = new FavoritesRecyclerAdapter(null, null, R.layout.recycler_item_listing_redesign,
                    mListener);
        } else {
            mAdapter = new FavoritesRecyclerAdapter(null, null, R.layout.recycler_item_listing,
                    mListener);
        }
        ((FavoritesRecyclerAdapter) mAdapter).setMode(Attributes.Mode.Single);
    }

    @Override
    public void notifySharingItem(boolean sharingItem, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not currently laid out,
        // and that null is passed on unchanged.
        if (mRecyclerView != null && mAdapter != null && !isRedesign()) {
            ((FavoritesRecyclerAdapter) mAdapter).setSharingItem(sharingItem, (BaseListingViewHolder) mRecyclerView
                    .findViewHolderForAdapterPosition(position));
        }
    }
}
