/*
 * Shows the user's shared listings. It builds a sharing adapter whose row layout depends on the
 * redesign flag, with swiping off and only one row open at a time. When a row's sharing state
 * changes, it finds that row's holder and passes the new state to the adapter.
 */
package com.jalvobex.homes.views.fragments

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.util.Attributes
import com.jalvobex.homes.R
import com.jalvobex.homes.views.adapters.SharingRecyclerAdapter
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolder
import com.jalvobex.views.fragments.BaseSharedFragment

class SharedFragment : BaseSharedFragment() {

    override fun notifySharingItem(isSharing: Boolean, position: Int) {
        if (mRecyclerView != null && mAdapter != null) {
            // Rows that are off screen have no holder, so the update is dropped for them.
            val holder = mRecyclerView!!.findViewHolderForAdapterPosition(position) as? BaseListingViewHolder ?: return
            (mAdapter as SharingRecyclerAdapter).setSharingItem(isSharing, holder)
        }
    }

    override fun initAdapter() {
        mAdapter = when {
            isRedesign -> SharingRecyclerAdapter(null, null, R.layout.recycler_item_listing_sharing_redesign, mListener)
            else -> SharingRecyclerAdapter(null, null, R.layout.recycler_item_listing_sharing, mListener)
        }
        (mAdapter as SharingRecyclerAdapter).enableSwiping(false)
        (mAdapter as SharingRecyclerAdapter).mode = Attributes.Mode.Single
    }

}
