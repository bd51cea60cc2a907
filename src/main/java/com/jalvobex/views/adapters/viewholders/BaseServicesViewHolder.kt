/*
 * Binds one service row. It sets the row's title and icon and makes the whole row open the stored
 * URL through the hosting activity when tapped. If a tracking value was set, its click event is
 * passed along.
 */
package com.jalvobex.views.adapters.viewholders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvobex.mobile.model.entities.v4.common.GATracking
import com.jalvobex.views.R
import com.jalvobex.views.activities.BaseOthersActivity

class BaseServicesViewHolder(itemView: View, var mContext: Context) : RecyclerView.ViewHolder(itemView) {

    var mTitleTextView: TextView = itemView.findViewById<View>(R.id.textview_services_title) as TextView
    var mUrlImageView: ImageView? = itemView.findViewById<View>(R.id.imageview_services_background) as ImageView
    var mItemView: View = itemView
    var mIconImageView: ImageView? = itemView.findViewById<View>(R.id.view_others_service_icon) as ImageView
    var mUrl: String? = null
    var mTrackingId : GATracking? = null

    fun setTitle(title: String) {
        mTitleTextView.text = title
    }

    fun setTracking(trackingId : GATracking){
        mTrackingId = trackingId
    }

    fun setUrl(url: String) {
        mUrl = url
        // The listener reads mTrackingId at tap time, so setTracking may be called before or after
        // setUrl.
        mItemView.setOnClickListener {
            // Taps do nothing unless the holder's context is a BaseOthersActivity.
            if (mContext is BaseOthersActivity) {
                (mContext as BaseOthersActivity).openExtraServiceLink(url,mTrackingId?.clickEvent)
            }
        }
    }

    fun setIcon(icon: Int) {
        mIconImageView?.setImageResource(icon)
    }

}
