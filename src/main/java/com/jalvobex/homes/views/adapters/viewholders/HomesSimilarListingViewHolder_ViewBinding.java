/*
 * ButterKnife binding for HomesSimilarListingViewHolder: the constructor looks up four required
 * views by id in source and stores them on the holder, while unbind nulls them and drops the
 * holder reference, so it may be called only once.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class HomesSimilarListingViewHolder_ViewBinding<T extends HomesSimilarListingViewHolder> implements Unbinder {
    protected T target;

    public HomesSimilarListingViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws with the field name in its message if the id is absent or the view is
        // of another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.listing_title, "field 'mTitle'", TextView.class);
        target.mListingImage = Utils.findRequiredViewAsType(source, R.id.imageview_listingitem_mainphoto, "field 'mListingImage'", ImageView.class);
        target.mPriceText = Utils.findRequiredViewAsType(source, R.id.textview_listingitem_price, "field 'mPriceText'", TextView.class);
        target.mRoomsNumber = Utils.findRequiredViewAsType(source, R.id.rooms_number, "field 'mRoomsNumber'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitle = null;
        target.mListingImage = null;
        target.mPriceText = null;
        target.mRoomsNumber = null;

        this.target = null;
    }
}
