/*
 * Adds row tap handling on top of SwipeViewHolder's swipe actions and declares the view getters
 * each concrete listing row must supply. Taps on the swipe layout's surface view and taps on the
 * whole item both report the holder's current adapter position to
 * OnListingDetailListener.onItemClick.
 */
package com.jalvobex.views.adapters.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.jalvobex.views.listeners.OnListingDetailListener;

public abstract class BaseListingViewHolder extends SwipeViewHolder {

    public BaseListingViewHolder(View itemView, SwipeItemRecyclerMangerImpl itemManger,
                                 OnListingDetailListener listingListener, OnSwipeViewHolderListener swipeListener) {
        super(itemView, itemManger, listingListener, swipeListener);

        // The surface view gets its own listener so that taps landing on it reach the same
        // callback as taps on the item view.
        mSwipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listingListener.onItemClick(getAdapterPosition());
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listingListener.onItemClick(getAdapterPosition());
            }
        });
    }

    /**
     * The abstract getters let shared adapter code reach subclass layout views without knowing
     * their ids.
     */
    public abstract TextView getPartnerNameView();

    public abstract RelativeLayout getItemUnavailableOverlay();

    public abstract RecyclerView getRecommendedRecyclerView();

    public abstract TextView getPublishedDateTextView();

    public abstract TextView getPublishedTodayOrYesterdayTextView();

    public abstract void setRecommendedVisibility(int visibility);
}
