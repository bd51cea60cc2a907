/*
 * View holder for a swipeable listing row in a RecyclerView. The base class receives the item
 * view, the swipe manager and the detail and swipe listeners; ButterKnife then fills the public
 * view fields, and the Context is kept for colours. Overrides hand the base class its date,
 * new-listing tag, partner name, unavailable overlay and recommended carousel, and setRatingStars
 * draws the score as tinted stars.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.jalvobex.homes.R;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolder;
import com.jalvobex.views.adapters.viewholders.SwipeViewHolder;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.utils.Utils;

public class ListingViewHolder extends BaseListingViewHolder {

    public ImageView mFavoriteImageView;

    public LinearLayout mRatingBarLayout;

    public ImageView mUnavailableFavoriteImageView;

    public ImageView mUrlImageView;

    public TextView mPriceTextView;

    public TextView mListingDescription;

    public ImageView mCameraLogo;

    public TextView mPublishedDateTextView;

    public ViewGroup mRecommendedCarrousel;

    public View mAppRatingLayout;

    public RecyclerView similarListingsCarousel;

    public RecyclerView mRecommendedRecyclerView;

    public View carouselView;

    public TextView mPartnerNameTextView;

    public TextView mNewListingTag;
    public ImageView mPriceReductionImageView;
    public ImageView mPriceTriangle;
    public TextView mTitleTextView;
    public RelativeLayout mUnavailableItem;

    public TextView mRatingItemPriceDescription;
    public RatingBar mRatingBar;

    /**
     * Final and set in the constructor, so setRatingStars always has a Context for colour lookups.
     */
    private final Context mContext;

    public ListingViewHolder(View itemView, SwipeItemRecyclerMangerImpl swipeItemRecyclerManger, OnListingDetailListener listener, SwipeViewHolder.OnSwipeViewHolderListener swipeListener) {

        super(itemView, swipeItemRecyclerManger, listener, swipeListener);
        ButterKnife.bind(this, itemView);
        mContext = itemView.getContext();
    }

    @Override
    public TextView getPublishedDateTextView() {

        return mPublishedDateTextView;
    }

    @Override
    public TextView getPublishedTodayOrYesterdayTextView() { return mNewListingTag; }

    @Override
    public TextView getPartnerNameView() {

        return mPartnerNameTextView;
    }

    /**
     * Every call clears any click listener set earlier on the overlay before returning it.
     */
    @Override
    public RelativeLayout getItemUnavailableOverlay() {
        mUnavailableItem.setOnClickListener(null); /* Makes the overlay clickable without an action */

        return mUnavailableItem;
    }

    @Override
    public void setRecommendedVisibility(int visibility) {

        // Shows or hides the whole recommended block rather than only its RecyclerView; visibility
        // is a View constant such as View.GONE.
        mRecommendedCarrousel.setVisibility(visibility);
    }

    @Override
    public RecyclerView getRecommendedRecyclerView() { return mRecommendedRecyclerView; }

    // Maps a 0-100 score to a star count of at least 1
    public void setRatingStars(Float note) {

        // Same mapping as ListingMapViewHolder.setRatingStars, and note must be non-null. 85
        // scales to 4.25 and rounds to 4 stars; 20 scales to exactly 1, which is not above 1, so 1
        // is used.
        float rating = note.floatValue() * 5 /100 > 1 ? note.floatValue() * 5 /100 : 1;
        int roundedRating = Math.round(rating);
        roundedRating = roundedRating >= 1 ? roundedRating : 1;

        String ratingPrice = Utils.getRatingKey(roundedRating);
        ratingPrice = Utils.getStringResourceByName(ratingPrice);
        // mRatingItemPriceDescription and mRatingBar must be bound, or these calls throw
        // NullPointerException.
        mRatingItemPriceDescription.setText(ratingPrice);

        mRatingBar.setNumStars(5);
        mRatingBar.setRating(roundedRating);
        int noStartColor = ContextCompat.getColor(mContext, R.color.index_rating_no_star_color);
        int starColor;

        // Rounded ratings of 1 to 5 get the five-star tint, while 6 or more (scores from 110 up)
        // get the no-star tint. Layers 0 and 1 of the LayerDrawable get the no-star colour and
        // layer 2 gets the star colour, each mutated first so other bars keep their own tint.
        if((Math.round(rating) != 1) &&
                (Math.round(rating) != 2) &&
                (Math.round(rating) != 3) &&
                (Math.round(rating) != 4) &&
                (Math.round(rating) != 5))
            starColor = ContextCompat.getColor(mContext, R.color.index_rating_no_star_color);
        else
            starColor = ContextCompat.getColor(mContext, R.color.index_rating_5_star_color);

        ((LayerDrawable) mRatingBar.getProgressDrawable()).getDrawable(0).mutate().setTint(noStartColor);
        ((LayerDrawable) mRatingBar.getProgressDrawable()).getDrawable(1).mutate().setTint(noStartColor);
        ((LayerDrawable) mRatingBar.getProgressDrawable()).getDrawable(2).mutate().setTint(starColor);


    }
}
