/*
 * Paging callback pairing next-page requests with a last-page query and a first-element notice.
 */
package com.jalvobex.views.listeners;

public interface InfiniteScrollListener {

  void requestNextPage();

  boolean isLastPage();

  void firstElementReached();
}
