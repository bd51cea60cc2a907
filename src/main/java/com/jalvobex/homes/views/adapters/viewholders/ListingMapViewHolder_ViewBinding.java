/*
 * Binding for ListingMapViewHolder: the constructor looks up thirteen required views by id in
 * source and assigns them directly to the holder's fields, so those fields must be visible in this
 * package. unbind nulls every field and the holder reference, and a second call throws.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class ListingMapViewHolder_ViewBinding<T extends ListingMapViewHolder> implements Unbinder {
    protected T target;

    public ListingMapViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Uses plain findRequiredView with no type check, since the field is declared as a bare
        // View.
        target.mSwipe_surface = Utils.findRequiredView(source, R.id.swipe_surface, "field 'mSwipe_surface'");
        target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_favoriteicon, "field 'mFavoriteImageView'", ImageView.class);
        // The main photo and price use the same ids as the similar-listing binding, so each layout
        // bound here must define them.
        target.mUrlImageView = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_mainphoto, "field 'mUrlImageView'", ImageView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_price, "field 'mPriceTextView'", TextView.class);
        target.mListingDescription = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_description, "field 'mListingDescription'", TextView.class);
        target.mCameraLogo = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_cameraicon, "field 'mCameraLogo'", ImageView.class);
        target.mPublishedDateTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_dayssinceupdate, "field 'mPublishedDateTextView'", TextView.class);
        target.mPartnerNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_partnername, "field 'mPartnerNameTextView'", TextView.class);
        target.mNewListingTag = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_newlisting, "field 'mNewListingTag'", TextView.class);
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_title, "field 'mTitleTextView'", TextView.class);
        // The rating description, bar and star layout are required, so setRatingStars can rely on
        // them being non-null while the holder is bound.
        target.mRatingItemPriceDescription = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_rating_price_description, "field 'mRatingItemPriceDescription'", TextView.class);
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_listingitem_rating, "field 'mRatingBar'", RatingBar.class);
        target.mRatingBarLayout = Utils.findRequiredViewAsType(source, R.id.linearlayout_listingitem_rating_stars, "field 'mRatingBarLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling every field drops the holder's references to the item's views; any accessor
        // called afterwards returns null.
        target.mSwipe_surface = null;
        target.mFavoriteImageView = null;
        target.mUrlImageView = null;
        target.mPriceTextView = null;
        target.mListingDescription = null;
        target.mCameraLogo = null;
        target.mPublishedDateTextView = null;
        target.mPartnerNameTextView = null;
        target.mNewListingTag = null;
        target.mTitleTextView = null;
        target.mRatingItemPriceDescription = null;
        target.mRatingBar = null;
        target.mRatingBarLayout = null;

        this.target = null;
    }
}
