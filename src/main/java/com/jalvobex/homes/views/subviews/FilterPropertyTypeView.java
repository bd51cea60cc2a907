/*
 * A multi-choice list filter for property types, built on ListMultichoiceView. The available types
 * come from a configuration group. The chosen types live in a separate selected group, whose child
 * list is rebuilt in place after each item click and then passed to the listener. The subtitle
 * shows either the all option or the names of the selected types. When the configuration has fewer
 * than two types, the view is hidden and nothing else is set up.
 */
package com.jalvobex.homes.views.subviews;

import android.view.View;
import android.view.ViewGroup;

import com.jalvobex.homes.R;
import com.jalvobex.homes.views.utils.FilterUtils;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.views.listeners.FilterChangeListener;
import com.jalvobex.views.subviews.ListMultichoiceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterPropertyTypeView extends ListMultichoiceView {
	private LinkedHashMap<String, String> mPropertyTypesHashMap;
	private FilterChangeListener mListener;
	private PropertyTypeGroup mPropertyTypeGroupSelected;
	private PropertyTypeGroup mConfigurationPropertyTypes;

	public FilterPropertyTypeView(ViewGroup parent, PropertyTypeGroup propertyTypesStart,
								  PropertyTypeGroup propertyTypesSelected, FilterChangeListener listener) {
		super(parent, R.layout.filter_property_types, R.id.property_types_layout,R.id.property_types_filter_list,
				R.id.property_types_filter_title, parent.getContext().getString(R.string.filter_property_types_title),
                R.id.property_types_filter_subtitle, R.id.property_types_filter_expand);
		mListener = listener;
		setFilterViewValues(propertyTypesStart, propertyTypesSelected);
	}

	public void setFilterViewValues(PropertyTypeGroup propertyTypesStart, PropertyTypeGroup propertyTypesSelected) {
		// A null child list, or one with zero or one type, leaves nothing to choose, so the whole
		// filter is hidden.
		if (propertyTypesStart.getPropertyTypeChildren() == null || propertyTypesStart.getPropertyTypeChildren().size() <= 1){
			setViewsVisibility(View.GONE);
		}
		else{
			mConfigurationPropertyTypes = propertyTypesStart;
			mPropertyTypeGroupSelected = propertyTypesSelected;
			// The map's keys are type ids and its values are the names shown, as buildSubtitle
			// reads it. Its LinkedHashMap type keeps entries in insertion order.
			mPropertyTypesHashMap = FilterUtils.generateHashMapPropertyTypesList(mConfigurationPropertyTypes.getPropertyTypeChildren());
			setUpFilter(mPropertyTypesHashMap, FilterUtils.getPropertyTypeIdList(mPropertyTypeGroupSelected.getPropertyTypeChildren()));
			buildSubtitle();
		}
	}

	private void buildPropertySelectedList(List<String> selectedList){
		// The selected group's list is changed in place, so any other holder of the same group
		// object sees the new selection.
		mPropertyTypeGroupSelected.getPropertyTypeChildren().clear();

		// The result follows configuration order, not click order: for configuration A, B, C and
		// checked C, A, the list becomes A, C.
		for (int i = 0; i < mConfigurationPropertyTypes.getPropertyTypeChildren().size(); i++){
			if (selectedList.contains(mConfigurationPropertyTypes.getPropertyTypeChildren().get(i).getId())){
				mPropertyTypeGroupSelected.getPropertyTypeChildren().add(mConfigurationPropertyTypes.getPropertyTypeChildren().get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only clicks on tagged views change the selection and notify the listener; clicks on
		// untagged views go to the base class alone.
		if (v.getTag() != null){
			buildPropertySelectedList(getItemsChecked());
			mListener.onFilterChanged(mPropertyTypeGroupSelected);
		}
	}

	@Override
	protected void buildSubtitle() {
		ArrayList<String> listSelected = new ArrayList<>();
		if (mPropertyTypeGroupSelected.getPropertyTypeChildren() != null && mPropertyTypesHashMap != null){
			// Matching sizes are shown as the single all option instead of listing every name.
			if (mPropertyTypeGroupSelected.getPropertyTypeChildren().size() == mConfigurationPropertyTypes.getPropertyTypeChildren().size()){
				listSelected.add(mRootView.getResources().getString(R.string.filter_all_option));
			}
			else {
				for (PropertyType propertyType : mPropertyTypeGroupSelected.getPropertyTypeChildren()) {
					// Selected ids missing from the map add no name to the subtitle.
					if (mPropertyTypesHashMap.get(propertyType.getId()) != null) {
						listSelected.add(mPropertyTypesHashMap.get(propertyType.getId()));
					}
				}
			}
		}
		setSubtitleText(listSelected);
	}


	/**
	 * Decided by comparing list sizes only.
	 */
	public boolean areAllPropertyTypesSelected(){
		return mPropertyTypeGroupSelected.getPropertyTypeChildren() != null &&
				mPropertyTypeGroupSelected.getPropertyTypeChildren().size() == mConfigurationPropertyTypes.getPropertyTypeChildren().size();
	}

}
