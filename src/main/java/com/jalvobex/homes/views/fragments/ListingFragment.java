/*
 * Sets up the listing results recycler for the base listing fragment. The item layout comes from
 * the redesign listener, and the adapter receives the click, similar-listing and service
 * listeners. Image loading pauses while the list scrolls, and on destroy the adapter's images and
 * the shared image loader's memory cache are released.
 */
package com.jalvobex.homes.views.fragments;

import android.view.View;

import com.daimajia.swipe.util.Attributes;
import com.jalvobex.homes.R;
import com.jalvobex.homes.views.adapters.ListingRecyclerAdapter;
import com.jalvobex.views.fragments.BaseListingFragment;
import com.jalvobex.views.listeners.ImagePauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ListingFragment extends BaseListingFragment {

    @Override
    protected void initializeRecyclerAdapter() {
        int layoutId = mRedesignListener.onGetRedesign() ? R.layout.recycler_item_listing_redesign : R.layout.recycler_item_listing;
        mAdapter = new ListingRecyclerAdapter(null, null, layoutId, mListener,
                mSimilarListingClickListener, mServiceListener);
        // Only one row's swipe layout can be open at once.
        mAdapter.setMode(Attributes.Mode.Single);
        mRecyclerView.setAdapter(mAdapter);
        // Up to 15 off-screen item views stay bound, so scrolling back a short way does not rebind
        // them.
        mRecyclerView.setItemViewCacheSize(15);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The memory cache is cleared only when an adapter was created, because the clear sits
        // inside this check.
        if (mAdapter != null) {
            mAdapter.emptyImages();
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        // super.initRecyclerView runs first so the scroll listener is added to an already
        // configured recycler view.
        mRecyclerView.addOnScrollListener(new ImagePauseOnScrollListener(ImageLoader.getInstance(), false,
                false, onScrollListener));
    }
}
