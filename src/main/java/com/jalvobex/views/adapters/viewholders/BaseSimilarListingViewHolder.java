/*
 * Row holder that turns a tap on the whole item into onListingClicked, passing the listing at the
 * holder's adapter position.
 */
package com.jalvobex.views.adapters.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.listeners.OnListingClickListener;

import java.util.List;

public class BaseSimilarListingViewHolder extends RecyclerView.ViewHolder  {

    public BaseSimilarListingViewHolder(View itemView,
                                        final OnListingClickListener listener,
                                        final List<Listing> relatedListings) {
        super(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the row has no current adapter position, so the tap is
                // dropped; otherwise the position must index relatedListings in adapter order.
                if (position != RecyclerView.NO_POSITION) {
                    listener.onListingClicked(relatedListings.get(position));
                }
            }
        });
    }

}
