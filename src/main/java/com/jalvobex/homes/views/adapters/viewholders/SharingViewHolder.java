package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.jalvobex.homes.R;
import com.jalvobex.views.adapters.viewholders.SwipeViewHolder;
import com.jalvobex.views.listeners.OnListingDetailListener;

/**
 * Listing row of the shared tab: the regular listing row plus a section header (icon and title)
 * that SharingRecyclerAdapter shows above the first row of each group.
 */
public class SharingViewHolder extends ListingViewHolder {

    public View mSharingContainer;

    public View mSharingTitleContainer;

    public ImageView mSharingIconImageView;

    public TextView mSharingTitleTextView;

    public SharingViewHolder(View itemView, SwipeItemRecyclerMangerImpl swipeItemRecyclerManger,
                             OnListingDetailListener listener,
                             SwipeViewHolder.OnSwipeViewHolderListener swipeListener) {
        super(itemView, swipeItemRecyclerManger, listener, swipeListener);
        mSharingContainer = itemView.findViewById(R.id.layout_listingitem_sharing);
        mSharingTitleContainer = itemView.findViewById(R.id.layout_listingitem_sharing_title);
        mSharingIconImageView = (ImageView) itemView.findViewById(R.id.imageview_listingitem_sharingicon);
        mSharingTitleTextView = (TextView) itemView.findViewById(R.id.textview_listingitem_sharingtitle);
    }
}
