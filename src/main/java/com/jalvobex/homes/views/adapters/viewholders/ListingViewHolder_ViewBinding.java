/*
 * Connects the view fields of a listing row holder to the row's views, and disconnects them again.
 * The constructor looks up each field in source by id, checking its type, and unbind sets the same
 * fields back to null and then clears target. A binding therefore serves one holder once: the
 * first missing view stops construction, and a second unbind fails.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

/**
 * Binds the view fields of a ListingViewHolder, or a subclass such as SharingViewHolder, to the
 * views of the swipe row (recycler_item_listing). Every lookup is required, so a missing id or a
 * view of another type throws while the holder is built. The swipe views of SwipeViewHolder are
 * found by the holder itself and are not bound here.
 */
public class ListingViewHolder_ViewBinding<T extends ListingViewHolder> implements Unbinder {
    /**
     * The holder being bound; non-null from construction until unbind, and protected so subclasses
     * of this binding can reach it.
     */
    protected T target;

    /**
     * The fields are set in order, so if a lookup throws, the fields after it stay unset on the
     * holder.
     */
    public ListingViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown when the id is not found or the
        // view has another type.
        target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_favoriteicon, "field 'mFavoriteImageView'", ImageView.class);
        target.mRatingBarLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_listingitem_rating_stars, "field 'mRatingBarLayout'", LinearLayout.class);
        target.mUnavailableFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.imageview_unavailablelistingitem_favoriteicon, "field 'mUnavailableFavoriteImageView'", ImageView.class);
        target.mUrlImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_mainphoto, "field 'mUrlImageView'", ImageView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_price, "field 'mPriceTextView'", TextView.class);
        target.mListingDescription = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_description, "field 'mListingDescription'", TextView.class);
        target.mCameraLogo = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_cameraicon, "field 'mCameraLogo'", ImageView.class);
        target.mPublishedDateTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_dayssinceupdate, "field 'mPublishedDateTextView'", TextView.class);
        // Bound as a plain ViewGroup, so any layout class under this id fits.
        target.mRecommendedCarrousel = Utils.findRequiredViewAsType(source, R.id.most_viewed_listing_carousel, "field 'mRecommendedCarrousel'", ViewGroup.class);
        // mAppRatingLayout and carouselView are plain View fields, so they are found without a
        // type cast.
        target.mAppRatingLayout = Utils.findRequiredView(source, R.id.app_rating_layout, "field 'mAppRatingLayout'");
        target.similarListingsCarousel = Utils.findRequiredViewAsType(source, R.id.similar_listings_recycler, "field 'similarListingsCarousel'", RecyclerView.class);
        target.mRecommendedRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewed_listings_recycler, "field 'mRecommendedRecyclerView'", RecyclerView.class);
        target.carouselView = Utils.findRequiredView(source, R.id.similar_listing_carousel, "field 'carouselView'");
        target.mPartnerNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_partnername, "field 'mPartnerNameTextView'", TextView.class);
        target.mNewListingTag = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_newlisting, "field 'mNewListingTag'", TextView.class);
        target.mPriceReductionImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_price_reduced, "field 'mPriceReductionImageView'", ImageView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_title, "field 'mTitleTextView'", TextView.class);
        // In every row layout used with this binding, this id must be a RelativeLayout or a
        // subclass of it.
        target.mUnavailableItem = Utils.findRequiredViewAsType(source, R.id.layout_unavailable_item, "field 'mUnavailableItem'", RelativeLayout.class);
        target.mRatingItemPriceDescription = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_rating_price_description, "field 'mRatingItemPriceDescription'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_listingitem_rating, "field 'mRatingBar'", RatingBar.class);
    }

    @Override
    public void unbind() {
        // Read into a local, so the check and the clearing below work on the same reference.
        T target = this.target;
        // Calling unbind a second time throws, because target is nulled at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is set to null here; the holder must not touch these
        // views after unbind.
        target.mFavoriteImageView = null;
        target.mRatingBarLayout = null;
        target.mUnavailableFavoriteImageView = null;
        target.mUrlImageView = null;
        target.mPriceTextView = null;
        target.mListingDescription = null;
        target.mCameraLogo = null;
        target.mPublishedDateTextView = null;
        target.mRecommendedCarrousel = null;
        target.mAppRatingLayout = null;
        target.similarListingsCarousel = null;
        target.mRecommendedRecyclerView = null;
        target.carouselView = null;
        target.mPartnerNameTextView = null;
        target.mNewListingTag = null;
        target.mPriceReductionImageView = null;
        target.mTitleTextView = null;
        target.mUnavailableItem = null;
        target.mRatingItemPriceDescription = null;
        target.mRatingBar = null;

        // A null target marks this binding as cleared.
        this.target = null;
    }
}
