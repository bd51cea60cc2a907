/*
 * Row holder that receives a list of listings and a click listener at construction and keeps both
 * in final fields; it binds no views and sets no listeners itself.
 */
package com.jalvobex.views.adapters.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.listeners.OnListingClickListener;

import java.util.List;

public class BaseListingMapViewHolder extends RecyclerView.ViewHolder {

    private final List<Listing> mDataList;
    private final OnListingClickListener mListener;

    public BaseListingMapViewHolder(View itemView, List<Listing> data, OnListingClickListener listener) {
        super(itemView);
        this.mDataList = data;
        this.mListener = listener;
    }
}
