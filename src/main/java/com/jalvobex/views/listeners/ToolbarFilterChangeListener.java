/*
 * Toolbar filter callback that also supplies the current Filters and requests refreshed results.
 */
package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;

public interface ToolbarFilterChangeListener {

  void onToolbarFilterChanged();

  Filters getFilters();

  void refreshResults();
}
