/*
 * Extends the position-based item click callback for saved searches. Saved and last searches are
 * clicked by position, one search is modified at a time, and removal or undo carries whole lists.
 * It also covers action mode with the adapter, saving, host-fragment readiness, and login or
 * notification dialogs.
 */
package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.views.adapters.SavedSearchesRecyclerAdapter;
import com.jalvobex.views.fragments.BaseFragment;

import java.util.List;

public interface OnSavedSearchListener extends OnItemClickListener {

  void onSavedSearchClickedItem(int position);

  void onModifySearchItem(SavedSearch search, int position);

  void onRemoveSearchItem(List<SavedSearch> listSearch);

  void onUndoSearchItem(List<SavedSearch> listSearch);

  void onLastSearchClickedItem(int position);

  void onStartActionMode(SavedSearchesRecyclerAdapter searchAdapter);

  void onFragmentReady(BaseFragment hostFragment);

  void saveSearch(SavedSearch search);

  void showLoginSignUpDialog();

  void showActivateNotificationsDialog();
}
