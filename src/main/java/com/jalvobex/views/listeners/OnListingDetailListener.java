/*
 * Extends the position-based item click callback with listing actions: share, discard and undo
 * take untyped Object listings, plus favorite changes, host-fragment readiness and view-holder
 * visibility reports.
 */
package com.jalvobex.views.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.views.fragments.BaseFragment;

public interface OnListingDetailListener extends OnItemClickListener {

  void onShareListingItem(Object object, int position);

  void onDiscardListingItem(int position, Object listing);

  void onUndoListingItem(Object listing);

  void onSetFavorite(boolean isFavorite, int fromPosition);

  void onFragmentReady(BaseFragment hostFragment);

  void onRecommendedListingsVisibility(RecyclerView.ViewHolder holder, int visibility);
}
