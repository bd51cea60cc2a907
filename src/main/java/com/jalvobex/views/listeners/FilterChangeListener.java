/*
 * Callback with two overloads: a bare filter-change notice and one carrying a PropertyTypeGroup.
 */
package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;

public interface FilterChangeListener {
  void onFilterChanged();
  void onFilterChanged(PropertyTypeGroup viewGroup);
}
