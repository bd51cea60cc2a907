/*
 * Binds views from a SearchFragment layout into the fragment's fields and wires its click
 * handlers, then releases them again. The constructor looks up each view by id in the source view
 * and assigns it to the matching target field. For the search button, the summary and the filters
 * button, it also keeps the view in a private field and attaches a debouncing listener that calls
 * the target's handler. unbind clears every target field, detaches the three listeners and drops
 * the target, so it can run only once per binding.
 */
package com.jalvobex.homes.views.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept, like the two fields below, only so unbind can remove the click listener set on this
   * view.
   */
  private View searchButtonView;

  private View summaryView;

  private View filtersButtonView;

  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequired lookups throw if the id is absent from the source view or the
    // view has the wrong type, and the quoted text names the field in that error.
    target.mOperationTypeSelector = Utils.findRequiredViewAsType(source, R.id.togglebutton_operationtypes, "field 'mOperationTypeSelector'", RadioGroup.class);
    target.mOperationTypeSellButton = Utils.findRequiredViewAsType(source, R.id.operation_type_sell, "field 'mOperationTypeSellButton'", RadioButton.class);
    target.mOperationTypeRentButton = Utils.findRequiredViewAsType(source, R.id.operation_type_rent, "field 'mOperationTypeRentButton'", RadioButton.class);
    target.mPropertySpinner = Utils.findRequiredViewAsType(source, R.id.spinner_properties, "field 'mPropertySpinner'", Spinner.class);
    // Looked up as a plain View first because the same view receives both a field and a listener;
    // castView then narrows it for the field.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchButton' and method 'onSearchPressed'");
    target.mSearchButton = Utils.castView(view, R.id.search_button, "field 'mSearchButton'", ViewGroup.class);
    searchButtonView = view;
    // The debouncing listener drops rapid repeated clicks, so onSearchPressed is not run several
    // times from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search_summary, "field 'mSearchSummaryView' and method 'onSummaryPressed'");
    target.mSearchSummaryView = Utils.castView(view, R.id.layout_search_summary, "field 'mSearchSummaryView'", ViewGroup.class);
    summaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSummaryPressed();
      }
    });
    target.mLayoutSearchView = Utils.findRequiredViewAsType(source, R.id.layout_home_search, "field 'mLayoutSearchView'", ViewGroup.class);
    target.mExpandButton = Utils.findRequiredViewAsType(source, R.id.imageview_expand, "field 'mExpandButton'", AppCompatImageView.class);
    target.mSummaryTitleTextView = Utils.findRequiredViewAsType(source, R.id.search_summary_title, "field 'mSummaryTitleTextView'", TextView.class);
    target.mSummaryLocationTextView = Utils.findRequiredViewAsType(source, R.id.search_summary_location, "field 'mSummaryLocationTextView'", TextView.class);
    // This button has a handler but no field in the fragment, so it is stored only for unbind.
    view = Utils.findRequiredView(source, R.id.button_fragmentsearch_filters, "method 'onFiltersPressed'");
    filtersButtonView = view;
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
    // A null target means unbind has already run; a second call fails here instead of touching
    // views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOperationTypeSelector = null;
    target.mOperationTypeSellButton = null;
    target.mOperationTypeRentButton = null;
    target.mPropertySpinner = null;
    target.mSearchButton = null;
    target.mSearchSummaryView = null;
    target.mLayoutSearchView = null;
    target.mExpandButton = null;
    target.mSummaryTitleTextView = null;
    target.mSummaryLocationTextView = null;

    // The anonymous listeners capture the target, so removing them stops these views from keeping
    // the fragment reachable.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    summaryView.setOnClickListener(null);
    summaryView = null;
    filtersButtonView.setOnClickListener(null);
    filtersButtonView = null;

    this.target = null;
  }
}
