/*
 * Lists shared listings with a section header at the start of each group. getItemViewType assigns
 * each position one of four types: -1 for a null entry, a "shared" header, a "sharing" header, or
 * no title. onCreateViewHolder picks the redesign or classic holder. onBindViewHolder hides the
 * whole container for -1, and otherwise sets the header icon and text for the type before
 * delegating to the favorites adapter's binding. addListingItem lets the parent bind the item and
 * then hides the favorite icon.
 */
package com.jalvobex.homes.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.views.adapters.viewholders.ListingViewHolder;
import com.jalvobex.homes.views.adapters.viewholders.SharingViewHolder;
import com.jalvobex.homes.views.adapters.viewholders.SharingViewHolderRedesign;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.listeners.OnListingDetailListener;

import java.util.ArrayList;

public class SharingRecyclerAdapter extends FavoritesRecyclerAdapter {
    /**
     * View types returned by getItemViewType; -1, for null entries, is used directly as a literal.
     */
    private static final int NO_TITLE = 0;
    private static final int SHARED_TITLE_TYPE = 1;
    private static final int SHARING_TITLE_TYPE = 2;


    public SharingRecyclerAdapter(ArrayList<Listing> dataSet, ListingResultsPresenter listingPresenter,
                                  int resId, OnListingDetailListener listener) {
        super(dataSet, listingPresenter, resId, listener);
    }

    @Override
    protected void addListingItem(RecyclerView.ViewHolder holder, int position) {

        // The parent binds first and the favorite icon is hidden afterwards, so it stays hidden
        // whatever visibility the parent set; INVISIBLE keeps the icon's space in the layout.
        super.addListingItem(holder, position);

        if (holder instanceof ListingViewHolder){
            ((ListingViewHolder) holder).mFavoriteImageView.setVisibility(View.INVISIBLE);
        }else {
            if (holder instanceof SharingViewHolderRedesign){
                ((SharingViewHolderRedesign) holder).mFavoriteImageView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);

        View v = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);

        if(isRedesign()){
            return new SharingViewHolderRedesign(v);
        }else {
            // The classic holder also receives the item manager, the listener and this adapter;
            // the redesign holder is built from the view alone.
            RecyclerView.ViewHolder pvh = new SharingViewHolder(v, mItemManger, mListener, this);
            return pvh;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // -1 marks a null entry; its sharing container is hidden and no parent binding runs.
        if(holder.getItemViewType() != -1) {

            if (holder instanceof SharingViewHolder) {
                setItemDetailsByType(((SharingViewHolder) holder), position);
            } else if (holder instanceof SharingViewHolderRedesign) {
                setItemDetailsByTypeRedesign(((SharingViewHolderRedesign) holder), position);
            }

        }else{
            if (holder instanceof SharingViewHolder) {
                ((SharingViewHolder) holder).mSharingContainer.setVisibility(View.GONE);
            } else if (holder instanceof SharingViewHolderRedesign) {
                ((SharingViewHolderRedesign) holder).mSharingContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The container is made visible first because recycled holders may have had it hidden. Each
     * known type sets its header and then binds through the parent; any other type hides the
     * container again.
     */
    private void setItemDetailsByType(SharingViewHolder holder, int position) {

        holder.mSharingContainer.setVisibility(View.VISIBLE);

        if (holder.getItemViewType() == SHARING_TITLE_TYPE) {
            holder.mSharingTitleContainer.setVisibility(View.VISIBLE);
            holder.mSharingIconImageView.setImageResource(R.drawable.ic_call_made_black_24dp);
            holder.mSharingTitleTextView.setText(mContext.get().getString(R.string.sharing_listing_title));

            super.onBindViewHolder(holder, position);

        }else if (holder.getItemViewType() == SHARED_TITLE_TYPE) {
            holder.mSharingTitleContainer.setVisibility(View.VISIBLE);
            holder.mSharingIconImageView.setImageResource(R.drawable.ic_call_received_black_24dp);
            holder.mSharingTitleTextView.setText(mContext.get().getString(R.string.shared_listing_title));

            super.onBindViewHolder(holder, position);

        }else if (holder.getItemViewType() == NO_TITLE) {
            holder.mSharingTitleContainer.setVisibility(View.GONE);

            super.onBindViewHolder(holder, position);

        }else{
            holder.mSharingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same header logic as setItemDetailsByType, applied to the redesign holder.
     */
    private void setItemDetailsByTypeRedesign(SharingViewHolderRedesign holder, int position) {

        holder.mSharingContainer.setVisibility(View.VISIBLE);

        if (holder.getItemViewType() == SHARING_TITLE_TYPE) {
            holder.mSharingTitleContainer.setVisibility(View.VISIBLE);
            holder.mSharingIconImageView.setImageResource(R.drawable.ic_call_made_black_24dp);
            holder.mSharingTitleTextView.setText(mContext.get().getString(R.string.sharing_listing_title));

            super.onBindViewHolder(holder, position);

        }else if (holder.getItemViewType() == SHARED_TITLE_TYPE) {
            holder.mSharingTitleContainer.setVisibility(View.VISIBLE);
            holder.mSharingIconImageView.setImageResource(R.drawable.ic_call_received_black_24dp);
            holder.mSharingTitleTextView.setText(mContext.get().getString(R.string.shared_listing_title));

            super.onBindViewHolder(holder, position);

        }else if (holder.getItemViewType() == NO_TITLE) {
            holder.mSharingTitleContainer.setVisibility(View.GONE);

            super.onBindViewHolder(holder, position);

        }else{
            holder.mSharingContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Trace for shared values [2, 2, 1, 1]: position 0 is the shared header, position 1 has no
     * title, position 2 starts a run of 1s after a 2 and gets the sharing header, and position 3
     * has no title. A value of 2 gets a header only at position 0, while a value of 1 also gets
     * one at position 0 or after a null entry.
     */
    @Override
    public int getItemViewType(int position) {

        Listing listing = mData.get(position);
        if(listing != null) {
            if (position == 0 && mData.get(position).getPartnerListing().getShared() == 2) {
                return SHARED_TITLE_TYPE;

            } else {
                if (mData.get(position).getPartnerListing().getShared() == 1
                        && (position == 0 || (mData.size()>position
                        && (mData.get(position - 1) == null
                        || mData.get(position - 1).getPartnerListing().getShared() != mData.get(position).getPartnerListing().getShared())))) {
                    return SHARING_TITLE_TYPE;
                } else {
                    return NO_TITLE;
                }
            }
        }else{
            return -1;
        }
    }


}
