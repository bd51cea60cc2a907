/*
 * Holds the views of a native listing row: title, two descriptions, sponsored label and main
 * photo. It reports taps to the listing listener by the row's position.
 */
package com.jalvobex.views.adapters.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvobex.views.R
import com.jalvobex.views.listeners.OnListingDetailListener

class NativeListingViewHolder(itemView: View, var mContext: Context, var mListingListener: OnListingDetailListener) : RecyclerView.ViewHolder(itemView) {

    var mItemView: View = itemView
    var mItemTitle: TextView = itemView.findViewById<View>(R.id.textview_listingitem_title) as TextView
    var mItemDescription1: TextView = itemView.findViewById<View>(R.id.textview_listingitem_description1) as TextView
    var mItemDescription2: TextView = itemView.findViewById<View>(R.id.textview_listingitem_description2) as TextView
    var mItemSponsored: TextView = itemView.findViewById<View>(R.id.textview_listingitem_sponsored) as TextView
    var mItemImageView: ImageView = itemView.findViewById<View>(R.id.imageview_listingitem_mainphoto) as ImageView

    fun setClick() {
        mItemView.setOnClickListener {
            // adapterPosition is read when the row is tapped, not when setClick runs, so the
            // listener gets the row's current position after inserts or moves. It can be
            // NO_POSITION (-1) while a layout is pending.
            mListingListener.onItemClick(adapterPosition)
        }
    }

    fun setSponsoredText() {
        mItemSponsored.text = mContext.resources.getString(R.string.sponsored_listing_text)
    }

}
