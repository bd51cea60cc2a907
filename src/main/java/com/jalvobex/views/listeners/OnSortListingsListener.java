package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.common.OrderType;

/**
 * Interface to handle sort requests for listings
 */
public interface OnSortListingsListener {
  /**
   * Requests that the listings be reordered by the given order type.
   */
  void onSortRequest(OrderType orderType);
}
