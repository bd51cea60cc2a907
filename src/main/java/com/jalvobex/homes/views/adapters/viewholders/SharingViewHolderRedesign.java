package com.jalvobex.homes.views.adapters.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvobex.homes.R;

/**
 * Redesigned listing card of the shared tab, with the same section header as SharingViewHolder.
 * The card views are bound by the parent; the header views are looked up here.
 */
public class SharingViewHolderRedesign extends ListingViewHolderRedesign {

    public View mSharingContainer;

    public View mSharingTitleContainer;

    public ImageView mSharingIconImageView;

    public TextView mSharingTitleTextView;

    public SharingViewHolderRedesign(View view) {
        super(view);
        mSharingContainer = view.findViewById(R.id.layout_listingitem_sharing);
        mSharingTitleContainer = view.findViewById(R.id.layout_listingitem_sharing_title);
        mSharingIconImageView = (ImageView) view.findViewById(R.id.imageview_listingitem_sharingicon);
        mSharingTitleTextView = (TextView) view.findViewById(R.id.textview_listingitem_sharingtitle);
    }
}
