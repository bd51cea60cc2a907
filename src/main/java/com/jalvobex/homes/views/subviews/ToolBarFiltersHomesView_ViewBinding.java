/*
 * Binding that assigns the toolbar's radio group and spinner from the bound view by id. Both views
 * are required, so a missing or wrongly typed view throws at bind time. unbind clears the fields
 * and throws IllegalStateException if called a second time.
 */
package com.jalvobex.homes.views.subviews;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvobex.homes.R;

public class ToolBarFiltersHomesView_ViewBinding<T extends ToolBarFiltersHomesView> implements Unbinder {
  protected T target;

  public ToolBarFiltersHomesView_ViewBinding(T target, View source) {
    this.target = target;

    target.mOperationTypeSelector = Utils.findRequiredViewAsType(source, R.id.togglebutton_operationtypes, "field 'mOperationTypeSelector'", RadioGroup.class);
    target.mPropertyTypeGroupSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_toolbarfilter_propertytypes, "field 'mPropertyTypeGroupSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOperationTypeSelector = null;
    target.mPropertyTypeGroupSpinner = null;

    this.target = null;
  }
}
