/*
 * Abstract base for the map-screen listing rows. It holds the listings, presenter and two
 * listeners, inflates every row from one layout, and gives each new holder the list and click
 * listener. Subclasses do the binding and reach the list through getListingList. setData swaps the
 * list and presenter and redraws every row, while setFavoriteItem flips one listing's favorite
 * flag and redraws that row only.
 */
package com.jalvobex.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.viewholders.BaseListingMapViewHolder;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;

import java.util.List;

public abstract class BaseMapListingRecyclerAdapter extends
        RecyclerView.Adapter<BaseListingMapViewHolder> {
    protected OnListingDetailListener mListener;
    protected BaseListingPresenter mListingPresenter;
    private List<Listing> mListings;
    protected OnListingClickListener mClickListener;

    /**
     * The constructor does not assign this, yet onCreateViewHolder inflates with it, so it has to
     * be set before the first row is created.
     */
    protected Context mContext;

    @Override
    public BaseListingMapViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.fragment_map_navigation_drawer, viewGroup, false);
        // The holder receives the list reference held at creation time, along with the click
        // listener.
        return new BaseListingMapViewHolder(view, mListings, mClickListener);
    }


    public BaseMapListingRecyclerAdapter(List<Listing> listings,
                                         BaseListingPresenter listingPresenter,
                                         OnListingDetailListener listener,
                                         OnListingClickListener onListingClickListener) {
        this.mListings = listings;
        this.mListener = listener;
        this.mClickListener = onListingClickListener;
        this.mListingPresenter = listingPresenter;
    }

    protected List<Listing> getListingList() {return mListings;}

    public void setData(List<Listing> listings, BaseListingPresenter presenter) {
        this.mListings = listings;
        this.mListingPresenter = presenter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return mListings != null ? mListings.size() : 0;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    public void setFavoriteItem(int position, boolean isFavorite) {
        // A null list or a position at or past the end is ignored.
        if (mListings != null && position < mListings.size()) {
            mListings.get(position).getPartnerListing().setIsFavorite(isFavorite);
            notifyItemChanged(position);
        }
    }

}
