/*
 * Abstract layer over BaseListingViewHolder for recommended-listing rows; it adds nothing and
 * passes the view, swipe manager and both listeners straight to its parent.
 */
package com.jalvobex.views.adapters.viewholders;

import android.view.View;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.jalvobex.views.listeners.OnListingDetailListener;

public abstract class BaseRecommendedViewHolder extends BaseListingViewHolder {

    public BaseRecommendedViewHolder(View itemView, SwipeItemRecyclerMangerImpl itemManger,
                            OnListingDetailListener listingListener,
                                     OnSwipeViewHolderListener swipeListener) {
        super(itemView, itemManger, listingListener, swipeListener);
    }

}
