/*
 * View holder for one card of a similar-listings carousel. The base class receives the item view,
 * the click listener and the carousel list, and then ButterKnife binding fills the title, photo,
 * price and rooms views.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.adapters.viewholders.BaseSimilarListingViewHolder;
import com.jalvobex.views.listeners.OnListingClickListener;

import java.util.List;

public class HomesSimilarListingViewHolder extends BaseSimilarListingViewHolder {

    public TextView mTitle;

    public ImageView mListingImage;

    public TextView mPriceText;

    public TextView mRoomsNumber;

    public HomesSimilarListingViewHolder(View itemView, OnListingClickListener listingClickListener, List<Listing> carouselListings) {
        super(itemView, listingClickListener, carouselListings);
        // Runs after super so the lookups use the final itemView; a required id that is missing
        // makes construction throw here.
        ButterKnife.bind(this, itemView);
    }
}
