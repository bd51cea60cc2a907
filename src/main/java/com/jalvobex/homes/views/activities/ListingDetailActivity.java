/*
 * Full listing detail screen for this app. It gives the base activity lazily cached favorites,
 * shared-listing and tracking presenters, plus the share text and the map screen class. Add and
 * remove favorite calls go to the favorites presenter, and the similar-listings carousel is filled
 * in when the layout has one. Loading callbacks do nothing here, errors go to the base error
 * handler, and response timings go to the tracking utility.
 */
package com.jalvobex.homes.views.activities;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter;
import com.jalvobex.homes.views.adapters.HomesSimilarListingsAdapter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.views.activities.BaseListingDetailActivity;
import com.jalvobex.views.subviews.SimilarListingCarousel;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.List;

/**
 * In charge of displaying info about the property that was selected by the user
 */
public class ListingDetailActivity extends BaseListingDetailActivity {

    /**
     * getFavoritesPresenter is used rather than the field, so the presenter exists before the
     * cast; the cast holds because this class only ever assigns a FavoritesPresenter to it.
     */
    @Override
    public void addFavorite(Listing listing) {
        ((FavoritesPresenter) getFavoritesPresenter()).addFavorite(listing);
    }

    @Override
    public void removeFavorite(Listing listing) {
        ((FavoritesPresenter) getFavoritesPresenter()).removeFavorite(listing);
    }

    @Override
    protected BaseListingPresenter getFavoritesPresenter() {
        if (mFavoritesPresenter == null) {
            // Null goes in as the second argument, as on the intermediate screen.
            mFavoritesPresenter = new FavoritesPresenter(this, null, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mFavoritesPresenter;
    }

    @Override
    protected BaseSharedListingPresenter getSharedSearchesPresenter() {
        if (mSharedPresenter == null) {
            mSharedPresenter = new SharedListingPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mSharedPresenter;
    }

    @Override
    protected BaseTrackDataPresenter getTrackDataPresenter() {
        if (mTrackDataPresenter == null) {
            mTrackDataPresenter = new TrackDataPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mTrackDataPresenter;
    }

    @Override
    protected String getShareMessage() {
        return  getResources().getString(R.string.share_item_message);
    }

    /**
     * Sets the similar listings in a recycler view
     *
     * @param similarListings List of similar listings
     */
    @Override
    protected void showSimilarListings(List<Listing> similarListings) {
        // We show the similar listing only if they exists
        View carousel =  findViewById(R.id.similar_listing_carousel);
        // Layouts without the carousel view skip the whole similar-listings setup.
        if (carousel != null) {
            carousel.setVisibility(View.VISIBLE);
            // We init the RecyclerView adapter
            HomesSimilarListingsAdapter similarListingsAdapter = new HomesSimilarListingsAdapter(similarListings, getFavoritesPresenter(), this, 0, "RELATED");
            SimilarListingCarousel similarListingCarousel = new SimilarListingCarousel(similarListingsAdapter);

            // We show the listings
            mRelatedListingRecycler = (RecyclerView) findViewById(R.id.similar_listings_recycler);
            // The recycler field is assigned before it is handed to the carousel, which is then
            // given the outer carousel view through setCollapseListener.
            similarListingCarousel.setSimilarListingsRecyclerView(mRelatedListingRecycler, this);
            similarListingCarousel.setCollapseListener(carousel);
        }
    }

    @Override
    protected Class<?> getMapDetailActivity() {
        return MapDetailActivity.class;
    }

    /**
     * Both loading callbacks are empty, so loading events from presenters show nothing on this
     * screen.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(Status error) {
        // Errors are passed straight to the base class handler.
        super.handleError(error);
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        TrackingUtils.trackTimingEvent(this, timing);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base result handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
