package com.jalvobex.views.listeners;

/**
 * Interface to handle the removal of filter tags
 */
public interface OnFilterTagsListener {
  /**
   * Receives the tag of the filter the user removed.
   */
  void onRemoveFilter(String filterTag);

  void onRemoveFilterAnimationEnded();
}
