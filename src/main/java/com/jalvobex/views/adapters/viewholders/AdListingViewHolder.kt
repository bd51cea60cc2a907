/*
 * Holds the views of an ad row: the ad cell and the frame that ad content is placed into.
 */
package com.jalvobex.views.adapters.viewholders

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.jalvobex.views.R

class AdListingViewHolder(itemView: View, var mContext: Context) : RecyclerView.ViewHolder(itemView) {

    var mItemView: View = itemView
    var mAdCell: View = itemView.findViewById<View>(R.id.ad_listing_cell)!!
    var mAdContainer: FrameLayout = itemView.findViewById<View>(R.id.linearlayout_ad_container) as FrameLayout

    fun setAdCellVisibility(isVisible: Boolean) {
        if (isVisible) {
            mAdCell.visibility = View.VISIBLE
        } else {
            // GONE removes the cell from layout, so a hidden ad takes no space instead of leaving
            // a blank gap.
            mAdCell.visibility = View.GONE
        }
    }

}
