/*
 * ButterKnife binding for FiltersActivity. The constructor looks up the header title, the location
 * text and the search button in the given view, failing if any of them is absent, and attaches a
 * debounced click listener that runs onPerformSearch. unbind clears those fields and detaches the
 * listener. It may run only once, because a second call finds target null and throws.
 */
package com.jalvobex.homes.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class FiltersActivity_ViewBinding<T extends FiltersActivity> implements Unbinder {
  protected T target;

  private View searchButtonView;

  public FiltersActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mFiltersHeaderTitle = Utils.findRequiredViewAsType(source, R.id.textview_listing_searchtitle, "field 'mFiltersHeaderTitle'", TextView.class);
    target.mFilterLocationTextview = Utils.findRequiredViewAsType(source, R.id.textview_listing_numberandlocation, "field 'mFilterLocationTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onPerformSearch'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", Button.class);
    // Kept so that unbind can remove the click listener from the same view.
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPerformSearch();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFiltersHeaderTitle = null;
    target.mFilterLocationTextview = null;
    target.searchButton = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;

    this.target = null;
  }
}
