/*
 * Fills and clears the @BindView fields of a ListingViewHolderRedesign. ButterKnife.bind in the
 * holder's constructor creates this object with the holder and its row view. The constructor looks
 * up each view under source by id and writes it straight into the holder's public field, checking
 * its type. unbind later nulls each of those same fields and the stored target, so it must follow
 * construction and may run only once.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.jalvobex.homes.R;

/**
 * T lets the binding serve ListingViewHolderRedesign or any subclass, but only the fields declared
 * on ListingViewHolderRedesign are written.
 */
public class ListingViewHolderRedesign_ViewBinding<T extends ListingViewHolderRedesign> implements Unbinder {
    /**
     * Holds the holder from construction until unbind; a null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * source is the row's root view. Every lookup is required, so a missing id throws
     * IllegalStateException, and so does a view of the wrong class, which ButterKnife rejects the
     * same way.
     */
    public ListingViewHolderRedesign_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted string is used only to build the error message on failure; it has no effect
        // on which view is found.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_title, "field 'mTitleTextView'", TextView.class);
        target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_favoriteicon, "field 'mFavoriteImageView'", ImageView.class);
        target.mShareImageButton = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_shareicon, "field 'mShareImageButton'", ImageView.class);
        target.mUrlImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_mainphoto, "field 'mUrlImageView'", ImageView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_price, "field 'mPriceTextView'", TextView.class);
        target.mReducedPriceContainer = Utils.findRequiredViewAsType(source, R.id.price_reduced_container, "field 'mReducedPriceContainer'", ViewGroup.class);
        target.mPriceReductionTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_price_reduced, "field 'mPriceReductionTextView'", TextView.class);
        target.mPublishedDateTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_dayssinceupdate, "field 'mPublishedDateTextView'", TextView.class);
        target.mPartnerNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_partnername, "field 'mPartnerNameTextView'", TextView.class);
        target.mNewListingTag = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_newlisting, "field 'mNewListingTag'", TextView.class);
        // carouselView and mAppRatingLayout are plain View fields, so findRequiredView is used
        // with no type check.
        target.carouselView = Utils.findRequiredView(source, R.id.similar_listing_carousel, "field 'carouselView'");
        target.similarListingsCarousel = Utils.findRequiredViewAsType(source, R.id.similar_listings_recycler, "field 'similarListingsCarousel'", RecyclerView.class);
        target.mAppRatingLayout = Utils.findRequiredView(source, R.id.app_rating_layout, "field 'mAppRatingLayout'");
        // Must be a RelativeLayout because the holder returns it as that type from
        // getItemUnavailableOverlay.
        target.mUnavailableItem = Utils.findRequiredViewAsType(source, R.id.layout_unavailable_item, "field 'mUnavailableItem'", RelativeLayout.class);
        target.mUnavailableFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.imageview_unavailablelistingitem_favoriteicon, "field 'mUnavailableFavoriteImageView'", ImageView.class);
        target.mRatingItemPriceDescription = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_rating_price_description, "field 'mRatingItemPriceDescription'", TextView.class);
        target.mRatingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_listingitem_rating, "field 'mRatingProgressBar'", ProgressBar.class);
        target.mRatingBarLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_listingitem_rating_stars, "field 'mRatingBarLayout'", LinearLayout.class);
        target.mRatingAveragePrice = Utils.findRequiredViewAsType(source, R.id.progressbar_listingitem_rating_avg_price, "field 'mRatingAveragePrice'", TextView.class);
        target.mRatingAveragePriceView = Utils.findRequiredViewAsType(source, R.id.linearlayout_listingitem_rating_avg_price, "field 'mRatingAveragePriceView'", ViewGroup.class);
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.view_listingitem_camera, "field 'mCameraView'", ViewGroup.class);
        target.mCameraTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_cameraicon_label, "field 'mCameraTextView'", TextView.class);
        target.mListingItemSizeView = Utils.findRequiredViewAsType(source, R.id.view_listingitem_meters_details, "field 'mListingItemSizeView'", ViewGroup.class);
        target.mListingItemSizeTextView = Utils.findRequiredViewAsType(source, R.id.textview_meters_description, "field 'mListingItemSizeTextView'", TextView.class);
        target.mListingItemRoomsView = Utils.findRequiredViewAsType(source, R.id.view_listingitem_rooms_details, "field 'mListingItemRoomsView'", ViewGroup.class);
        target.mListingItemRoomsTextView = Utils.findRequiredViewAsType(source, R.id.textview_rooms_description, "field 'mListingItemRoomsTextView'", TextView.class);
        target.mListingItemWcView = Utils.findRequiredViewAsType(source, R.id.view_listingitem_wc_details, "field 'mListingItemWcView'", ViewGroup.class);
        target.mListingItemWcTextView = Utils.findRequiredViewAsType(source, R.id.textview_wc_description, "field 'mListingItemWcTextView'", TextView.class);
        target.mListingItemGarageView = Utils.findRequiredViewAsType(source, R.id.view_listingitem_garage_details, "field 'mListingItemGarageView'", ViewGroup.class);
        target.mListingItemGarageTextView = Utils.findRequiredViewAsType(source, R.id.textview_garage_description, "field 'mListingItemGarageTextView'", TextView.class);
        // Both must be ToggleButtons, since the holder attaches checked-change listeners and reads
        // isChecked on them.
        target.mMapButton = Utils.findRequiredViewAsType(source, R.id.imageview_icon_map, "field 'mMapButton'", ToggleButton.class);
        target.mInfoButton = Utils.findRequiredViewAsType(source, R.id.imageview_icon_info, "field 'mInfoButton'", ToggleButton.class);
        // Must be the Maps MapView; the holder calls onCreate and getMapAsync on it and casts its
        // layout params to FrameLayout.LayoutParams.
        target.mStaticMapView = Utils.findRequiredViewAsType(source, R.id.mapView_listingitem_staticMap, "field 'mStaticMapView'", MapView.class);
        target.mListingItemDescription = Utils.findRequiredViewAsType(source, R.id.textView_listingitem_large_description, "field 'mListingItemDescription'", TextView.class);
        target.mListingItemDescriptionViewGroup = Utils.findRequiredViewAsType(source, R.id.groupview_listingitem_description, "field 'mListingItemDescriptionViewGroup'", ViewGroup.class);
        target.mTrashButton = Utils.findRequiredViewAsType(source, R.id.imageButton_listingitem_trash, "field 'mTrashButton'", AppCompatImageButton.class);
        // The back and front containers are bound as plain ViewGroups because the holder only
        // switches their visibility.
        target.mBackViewContainer = Utils.findRequiredViewAsType(source, R.id.back_view_container, "field 'mBackViewContainer'", ViewGroup.class);
        target.mFrontViewContainer = Utils.findRequiredViewAsType(source, R.id.front_view_container, "field 'mFrontViewContainer'", ViewGroup.class);
        target.mRecommendedCarrousel = Utils.findRequiredViewAsType(source, R.id.most_viewed_listing_carousel, "field 'mRecommendedCarrousel'", ViewGroup.class);
        target.mRecommendedRecyclerView = Utils.findRequiredViewAsType(source, R.id.viewed_listings_recycler, "field 'mRecommendedRecyclerView'", RecyclerView.class);
        target.mListingItemLocationTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_location, "field 'mListingItemLocationTextView'", TextView.class);
    }

    /**
     * Guards against a second call: the first call nulls target, so any later call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        // Copied to a local so the null check and every field write below use one reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Dropping every view reference lets the row's view tree be released even while the holder
        // is still reachable. Afterwards, holder methods that dereference these fields would throw
        // NullPointerException.
        target.mTitleTextView = null;
        target.mFavoriteImageView = null;
        target.mShareImageButton = null;
        target.mUrlImageView = null;
        target.mPriceTextView = null;
        target.mReducedPriceContainer = null;
        target.mPriceReductionTextView = null;
        target.mPublishedDateTextView = null;
        target.mPartnerNameTextView = null;
        target.mNewListingTag = null;
        target.carouselView = null;
        target.similarListingsCarousel = null;
        target.mAppRatingLayout = null;
        target.mUnavailableItem = null;
        target.mUnavailableFavoriteImageView = null;
        target.mRatingItemPriceDescription = null;
        target.mRatingProgressBar = null;
        target.mRatingBarLayout = null;
        target.mRatingAveragePrice = null;
        target.mRatingAveragePriceView = null;
        target.mCameraView = null;
        target.mCameraTextView = null;
        target.mListingItemSizeView = null;
        target.mListingItemSizeTextView = null;
        target.mListingItemRoomsView = null;
        target.mListingItemRoomsTextView = null;
        target.mListingItemWcView = null;
        target.mListingItemWcTextView = null;
        target.mListingItemGarageView = null;
        target.mListingItemGarageTextView = null;
        target.mMapButton = null;
        target.mInfoButton = null;
        target.mStaticMapView = null;
        target.mListingItemDescription = null;
        target.mListingItemDescriptionViewGroup = null;
        target.mTrashButton = null;
        target.mBackViewContainer = null;
        target.mFrontViewContainer = null;
        target.mRecommendedCarrousel = null;
        target.mRecommendedRecyclerView = null;
        target.mListingItemLocationTextView = null;

        // Cleared last, so the check at the top fails on any repeated unbind.
        this.target = null;
    }
}
