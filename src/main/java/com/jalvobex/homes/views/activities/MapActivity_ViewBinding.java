/*
 * Binds the map screen's progress bar and bottom sheet into fields of the activity, and routes
 * four toolbar views to its click handlers. The constructor finds each view by id. Fields go
 * straight into the target, while click views are kept here so unbind can detach their listeners.
 * unbind nulls the activity fields and the listeners, then clears target, so it may run only once.
 */
package com.jalvobex.homes.views.activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {
  protected T target;

  private View view7f0901e1;

  private View view7f0901e3;

  private View view7f0901e2;

  private View view7f090097;

  public MapActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The activity fields are written directly, so mProgressBar and mLayoutBottomSheet must be
    // visible from this package. findRequiredViewAsType also checks that the view is a
    // ProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_map, "field 'mProgressBar'", ProgressBar.class);
    target.mLayoutBottomSheet = Utils.findRequiredView(source, R.id.layout_bottom_sheet, "field 'mLayoutBottomSheet'");
    // The same toolbar ids as on the results screen are bound here, but save-search goes to a
    // no-argument handler.
    view = Utils.findRequiredView(source, R.id.linearlayout_buttontoolbar_alert, "method 'onSaveSearchClick'");
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_buttontoolbar_list, "method 'onShowResultsAsList'");
    view7f0901e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowResultsAsList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_buttontoolbar_draw, "method 'onDrawArea'");
    view7f0901e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawArea();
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
    // Repeated unbind throws rather than touching fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled so it keeps no reference to views after unbinding.
    target.mProgressBar = null;
    target.mLayoutBottomSheet = null;

    // Each listener is removed before its view field is dropped, so the view no longer holds the
    // activity through the anonymous class.
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f0901e3.setOnClickListener(null);
    view7f0901e3 = null;
    view7f0901e2.setOnClickListener(null);
    view7f0901e2 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;

    this.target = null;
  }
}
