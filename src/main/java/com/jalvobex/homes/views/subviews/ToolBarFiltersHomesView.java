/*
 * Drives the homes toolbar filters: a radio group for the operation type and a spinner for the
 * property-type group. Callers fill them with setOperationTypeSelector and
 * setPropertyTypesSpinner, passing the current FilterHomes so the matching entries start selected.
 * After that, user changes update the stored selections and call onToolbarFilterChanged, and the
 * listener reads them back through the two getters. The widget fields are filled by
 * ButterKnife.bind in the constructor.
 */
package com.jalvobex.homes.views.subviews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.jalvobex.homes.R;
import com.jalvobex.homes.views.utils.PropertyTypeSelectionUtils;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.listeners.ToolbarFilterChangeListener;
import com.jalvobex.views.subviews.BaseToolbarFiltersView;
import com.jalvobex.views.subviews.LocationFilterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ToolBarFiltersHomesView extends
    BaseToolbarFiltersView {

  /**
   * Package-private so the binding class can assign it; it is null after unbind.
   */
  RadioGroup mOperationTypeSelector;
  Spinner mPropertyTypeGroupSpinner;

  private OperationType mOperationTypeSelected;
  private PropertyTypeGroup mPropertyTypeGroupSelected;
  /**
   * Set to true by the first spinner selection callback and never reset here, so only the first
   * callback in this instance's life is ignored.
   */
  private boolean firstSelection = false;

  private Context mContext;

  public ToolBarFiltersHomesView(final View view, final Context context,
      final LocationFilterView locationFilterView,
      final ToolbarFilterChangeListener toolbarFilterChangeListener,
      final OnRedesignListener onRedesignListener) {
    super(view, toolbarFilterChangeListener,onRedesignListener);
    mLocationFilterView = locationFilterView;
    mContext = context;

    ButterKnife.bind(this, view);
  }

  public void setOperationTypeSelector(final List<OperationType> operationTypeList,
      final FilterHomes filterHomes) {
    // With one operation type or none, the selector is left as it is and no listener is attached.
    if (operationTypeList != null && operationTypeList.size() > 1) {
      CharSequence[] operationTypeNameList = new CharSequence[operationTypeList.size()];
      boolean[] checkedList = new boolean[operationTypeList.size()];

      for (int i = 0; i < operationTypeList.size(); i++) {
        // Each type's name must match a string resource name in the application package;
        // getIdentifier returns 0 when nothing matches, and getString then throws
        // Resources.NotFoundException.
        final int resourceId = mContext.getResources()
            .getIdentifier(operationTypeList.get(i).getName(), "string",
                BaseApplication.PACKAGE_NAME);
        operationTypeNameList[i] = mContext.getResources().getString(resourceId).toUpperCase();
        // When the filter names an operation type, only the matching entry is checked; if none
        // matches, mOperationTypeSelected keeps its previous value. Without one, the first entry
        // is checked on every pass of the loop.
        if (filterHomes != null && filterHomes.getOperationType() != null
            && filterHomes.getOperationType().getId() != null) {
          if (filterHomes.getOperationType().getId().equals(operationTypeList.get(i).getId())) {
            checkedList[i] = true;
            mOperationTypeSelected = operationTypeList.get(i);
          }
        } else {
          checkedList[0] = true;
          mOperationTypeSelected = operationTypeList.get(0);
        }
      }
      // Detaching the listener first keeps the programmatic setChecked calls from reporting a
      // filter change.
      mOperationTypeSelector.setOnCheckedChangeListener(null);
      setOperationTypesButtons(operationTypeNameList, checkedList);

      mOperationTypeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
          View newOperationSelectionRb = mOperationTypeSelector.findViewById(id);
          // The button's position in the group is used as an index into the list, so the buttons
          // must appear in the same order as operationTypeList.
          int radioButtonPosition = mOperationTypeSelector.indexOfChild(newOperationSelectionRb);

          mOperationTypeSelected = operationTypeList.get(radioButtonPosition);

          mToolbarFilterChangeListener.onToolbarFilterChanged();
        }
      });
    }
  }


  private void setOperationTypesButtons(final CharSequence[] operationTypeNameList,
      final boolean[] checkedList) {
    // Child index i indexes both arrays, so the group must not have more children than there are
    // operation types. Children that are not RadioButtons are skipped but still use up an index.
    if (mOperationTypeSelector.getChildCount() > 0) {
      for (int i = 0; i < mOperationTypeSelector.getChildCount(); i++) {
        View v = mOperationTypeSelector.getChildAt(i);
        if (v instanceof RadioButton) {
          RadioButton rb = (RadioButton) v;
          rb.setText(operationTypeNameList[i]);
          rb.setChecked(checkedList[i]);
        }
      }
    }
  }

  public void setPropertyTypesSpinner(final List<PropertyTypeGroup> propertyTypes,
      final FilterHomes filterHomes) {
    int pos = 0;
    int defaultPosition = PropertyTypeSelectionUtils.getPropertyTypeDefaultPosition();
    // The linked map keeps the groups in list order. Names are the keys, so the spinner shows
    // names.
    LinkedHashMap<String, String> propertyTypesHashMap = new LinkedHashMap<>();
    for (PropertyTypeGroup ptg : propertyTypes) {
      propertyTypesHashMap.put(ptg.getPropertyType().getName(), ptg.getPropertyType().getId());
      // Example: groups A, B and C, with the filter's property type id equal to B's, give
      // defaultPosition 1.
      if (filterHomes != null && filterHomes.getPropertyTypeGroup() != null && ptg.getPropertyType()
          .getId()
          .equals(filterHomes.getPropertyTypeGroup().getPropertyType().getId())) {
        defaultPosition = pos;
      }
      pos++;
    }

    // The adapter is created on the first call and refilled in place on later calls.
    if (mPropertyTypeGroupSpinner.getAdapter() == null) {
      ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(mContext,
          R.layout.spinner_item_white_text, new ArrayList<>(propertyTypesHashMap.keySet()));
      dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);

      mPropertyTypeGroupSpinner.setAdapter(dataAdapter);
    } else {
      ArrayAdapter<String> dataAdapter =
          (ArrayAdapter<String>) mPropertyTypeGroupSpinner.getAdapter();
      dataAdapter.clear();
      dataAdapter.addAll(propertyTypesHashMap.keySet());
      dataAdapter.notifyDataSetChanged();
    }

    // The listener is attached before setSelection. Because its first callback is skipped, the
    // initial group is resolved directly below instead.
    setOnItemSelectedListener(propertyTypes, filterHomes);
    mPropertyTypeGroupSpinner.setSelection(defaultPosition);
    // Resolves the group from the name shown at defaultPosition, so the stored selection is set
    // even though that first callback does not report it.
    mPropertyTypeGroupSelected = PropertyTypeSelectionUtils.getPropertyTypeGroupForName(
        (String) mPropertyTypeGroupSpinner.getItemAtPosition(defaultPosition), propertyTypes);
  }

  public LocationFilterView getLocationFilterView() {
    return mLocationFilterView;
  }

  private void setOnItemSelectedListener(final List<PropertyTypeGroup> propertyTypes,
      final FilterHomes filterHomes) {
    mPropertyTypeGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parentView, final View selectedItemView,
          final int position, final long id) {
        // The first selection event comes from the initial setup and is skipped
        if (firstSelection) {
          // Later selections are resolved by name in the same way and then reported to the
          // listener.
          String selectedPropertyTypeKey =
              (String) mPropertyTypeGroupSpinner.getItemAtPosition(position);
          mPropertyTypeGroupSelected =
              PropertyTypeSelectionUtils.getPropertyTypeGroupForName(selectedPropertyTypeKey,
                  propertyTypes);

          mToolbarFilterChangeListener.onToolbarFilterChanged();
        } else {
          firstSelection = true;
        }
      }

      @Override public void onNothingSelected(final AdapterView<?> parentView) {
      }
    });
  }

  public OperationType getOperationTypeSelected() {
    return mOperationTypeSelected;
  }

  public PropertyTypeGroup getPropertyTypeGroupSelected() {
    return mPropertyTypeGroupSelected;
  }
}
