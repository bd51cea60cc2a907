/*
 * View holder for a listing card shown beside a map. After the base class takes the item view, the
 * carousel listings and the click listener, ButterKnife fills the view fields and the item's
 * Context is kept for colour lookups. Accessors expose the bound views, and setRatingStars turns a
 * numeric score into a star count, a rating description and tinted stars.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.adapters.viewholders.BaseListingMapViewHolder;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.utils.Utils;

import java.util.List;

public class ListingMapViewHolder extends BaseListingMapViewHolder {

    /**
     * These fields are package-private so the binding class in this package can assign them; each
     * stays null until the constructor's bind call.
     */
    View mSwipe_surface;
    ImageView mFavoriteImageView;
    ImageView mUrlImageView;
    TextView mPriceTextView;
    TextView mListingDescription;
    ImageView mCameraLogo;
    TextView mPublishedDateTextView;
    TextView mPartnerNameTextView;
    TextView mNewListingTag;
    TextView mTitleTextView;
    public TextView mRatingItemPriceDescription;
    public RatingBar mRatingBar;
    public LinearLayout mRatingBarLayout;

    /**
     * Set in the constructor; setRatingStars needs it to resolve colour resources.
     */
    private Context mContext = null;

    public ListingMapViewHolder(View itemView, List<Listing> carouselListings, OnListingClickListener listener) {

        super(itemView, carouselListings, listener);
        // Binding must come before any accessor or setRatingStars call, since the fields start
        // null.
        ButterKnife.bind(this,  itemView);
        mContext = itemView.getContext();
    }

    public Context getContext() {

        return mContext;
    }

    public View getSwipe_surface() {

        return mSwipe_surface;
    }

    public TextView getmTitleTextView() {

        return mTitleTextView;
    }

    public void setmTitleTextView(TextView mTitleTextView) {

        this.mTitleTextView = mTitleTextView;
    }

    public ImageView getmFavoriteImageView() {

        return mFavoriteImageView;
    }

    public void setmFavoriteImageView(ImageView mFavoriteImageView) {

        this.mFavoriteImageView = mFavoriteImageView;
    }

    public ImageView getmUrlImageView() {

        return mUrlImageView;
    }

    public void setmUrlImageView(ImageView mUrlImageView) {

        this.mUrlImageView = mUrlImageView;
    }

    public TextView getmPriceTextView() {

        return mPriceTextView;
    }

    public void setmPriceTextView(TextView mPriceTextView) {

        this.mPriceTextView = mPriceTextView;
    }

    public TextView getmListingDescription() {

        return mListingDescription;
    }

    public void setmListingDescription(TextView mListingDescription) {

        this.mListingDescription = mListingDescription;
    }

    public ImageView getmCameraLogo() {

        return mCameraLogo;
    }

    public void setmCameraLogo(ImageView mCameraLogo) {

        this.mCameraLogo = mCameraLogo;
    }

    public TextView getmPublishedDateTextView() {

        return mPublishedDateTextView;
    }

    public void setmPublishedDateTextView(TextView mPublishedDateTextView) {

        this.mPublishedDateTextView = mPublishedDateTextView;
    }

    public TextView getmPartnerNameTextView() {

        return mPartnerNameTextView;
    }

    public void setmPartnerNameTextView(TextView mPartnerNameTextView) {

        this.mPartnerNameTextView = mPartnerNameTextView;
    }

    public TextView getmNewListingTag() {

        return mNewListingTag;
    }

    public void setmNewListingTag(TextView mNewListingTag) {

        this.mNewListingTag = mNewListingTag;
    }

    // Maps a 0-100 score to a star count of at least 1
    public void setRatingStars(Float note) {

        // note must be non-null, because unboxing a null throws. Scores are scaled by 5/100, and
        // any result not above 1 (NaN included) becomes 1: 62 gives 3.1, 30 gives 1.5, and 10
        // gives 0.5, which becomes 1.
        float rating = note.floatValue() * 5 /100 > 1 ? note.floatValue() * 5 /100 : 1;
        // Math.round rounds halves up, so 3.1 becomes 3 and 1.5 becomes 2.
        int roundedRating = Math.round(rating);
        roundedRating = roundedRating >= 1 ? roundedRating : 1;

        // The star count becomes a key, which is then resolved as a string resource name into the
        // text shown beside the stars.
        String ratingPrice = Utils.getRatingKey(roundedRating);
        ratingPrice = Utils.getStringResourceByName(ratingPrice);
        mRatingItemPriceDescription.setText(ratingPrice);

        // The bar always shows five stars, with a whole number of them filled.
        mRatingBar.setNumStars(5);
        mRatingBar.setRating(roundedRating);
        int noStartColor = ContextCompat.getColor(mContext, R.color.index_rating_no_star_color);
        int starColor;

        // Only a rounded rating of 1 to 5 gets the five-star colour; a score of 110 or more scales
        // to at least 5.5, rounds to 6 or higher and keeps the no-star colour. The progress
        // drawable is cast to LayerDrawable, its first two layers get the no-star colour and the
        // third gets starColor, and mutate() keeps the tint from spreading to other bars that
        // share the drawable state.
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
