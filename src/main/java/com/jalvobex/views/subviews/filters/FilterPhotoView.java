package com.jalvobex.views.subviews.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.jalvobex.mobile.model.entities.v4.common.filter.OnlyWithPhotosFilter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.FilterChangeListener;

/**
 * Switch for "only listings with photos". Each change is written to the filter and reported.
 */
public class FilterPhotoView implements CompoundButton.OnCheckedChangeListener {

	private OnlyWithPhotosFilter mPhotoFilter;
	private FilterChangeListener mListener;
	private Switch mPhotoSwitch;

	public FilterPhotoView(ViewGroup parent, OnlyWithPhotosFilter photoFilter, FilterChangeListener listener) {
		mListener = listener;

		// The switch is looked up in this view only, since other filters in the same parent may
		// use the same layout.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View photoFilterView = inflater.inflate(R.layout.filter_photo, parent, false);
		parent.addView(photoFilterView);
		mPhotoSwitch = (Switch) photoFilterView.findViewById(R.id.photo_switch);

		// The listener is attached after the initial value, so creating the view sends no change.
		setFilterViewValue(photoFilter);
		mPhotoSwitch.setOnCheckedChangeListener(this);
	}

	/**
	 * Shows the stored selection, or the default while none is set.
	 */
	public void setFilterViewValue(OnlyWithPhotosFilter photoFilter) {
		mPhotoFilter = photoFilter;
		mPhotoSwitch.setChecked(photoFilter.getSel() != null ? photoFilter.getSel() : Boolean.TRUE.equals(photoFilter.getDef()));
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		mPhotoFilter.setSel(isChecked);
		mListener.onFilterChanged();
	}
}
