package com.jalvobex.views.listeners;

/**
 * Interface to handle list item clicks
 */
public interface OnItemClickListener {
  /**
   * The position is the index of the clicked item in the list.
   */
  void onItemClick(int position);
}
