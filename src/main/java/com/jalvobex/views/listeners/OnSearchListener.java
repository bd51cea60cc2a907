/*
 * Search callback whose open-filters, result-count and perform-search methods take untyped
 * varargs, so callers and implementers must agree on argument order; it also supplies last-search
 * parameters and service ads.
 */
package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.ServiceAd;

import java.util.List;

public interface OnSearchListener {

  void onOpenFilters(Object... params);

  void onOpenLastSearches();

  void onOpenSearchSummary(boolean isFirstSearch, boolean isComeBackHomes);

  SearchParameters getSearchParametersFromLastSearch();

  void requestNumberOfResults(Object... params);

  void onPerformSearch(Object... params);

  List<ServiceAd> onGetServiceAdList();
}
