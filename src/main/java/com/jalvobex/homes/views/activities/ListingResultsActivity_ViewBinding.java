/*
 * Wires four toolbar views of the listing results layout to click handlers on the bound activity.
 * The constructor looks up each view by id, keeps it in a field and attaches a debouncing listener
 * that forwards the click. unbind clears the same four listeners and references. It may run only
 * once per binding, because a second call finds the target already cleared.
 */
package com.jalvobex.homes.views.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class ListingResultsActivity_ViewBinding<T extends ListingResultsActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value here is how a repeated unbind is detected.
   */
  protected T target;

  private View view7f0901e4;

  private View view7f0901e5;

  private View view7f0901e1;

  private View view7f090097;

  public ListingResultsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // handler in that failure message.
    view = Utils.findRequiredView(source, R.id.linearlayout_buttontoolbar_map, "method 'onShowMap'");
    view7f0901e4 = view;
    // DebouncingOnClickListener forwards to doClick, which in turn calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_buttontoolbar_sort, "method 'onSortClick'");
    view7f0901e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The sort and save-search handlers receive the clicked view, while the map and filter
        // handlers take no arguments.
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_buttontoolbar_alert, "method 'onSaveSearch'");
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_advanced_filters_toolbar, "method 'onFiltersPressed'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiltersPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here instead of calling setOnClickListener on fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field itself is cleared.
    view7f0901e4.setOnClickListener(null);
    view7f0901e4 = null;
    view7f0901e5.setOnClickListener(null);
    view7f0901e5 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;

    this.target = null;
  }
}
