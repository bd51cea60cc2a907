/*
 * Builds a single-choice segmented selector for the minimum number of bedrooms and keeps a
 * BedroomNumberFilter in step with it. The constructor inflates the layout and creates one segment
 * per count from the filter. It then attaches the listener, which writes each pick back into the
 * filter and notifies the listener. Later value updates reuse the buttons already created.
 */
package com.jalvobex.homes.views.subviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.homes.BedroomNumberFilter;
import com.jalvobex.views.listeners.FilterChangeListener;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FilterRoomsView {

	private SegmentedGroup mMultitoggleButtonSelector;
	private FilterChangeListener mListener;
	private BedroomNumberFilter mRoomsFilter;

	public FilterRoomsView(ViewGroup parent, BedroomNumberFilter roomsFilter, FilterChangeListener listener) {
		mListener = listener;

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.filter_rooms, parent, true);
		TextView title = (TextView) view.findViewById(R.id.rooms_filter_title);
		title.setText(parent.getContext().getString(R.string.filter_rooms_title));
		
		mMultitoggleButtonSelector = (SegmentedGroup) view.findViewById(R.id.togglebutton_filters_numberofrooms);
		
		setFilterViewValues(roomsFilter);
		// Set after the initial values, so the starting check does not change the filter or fire
		// the listener.
		setItemSelectedListener();
	}

	public void setFilterViewValues(BedroomNumberFilter roomsFilter) {
		mRoomsFilter = roomsFilter;

        // One segment per count from 0 to max inclusive, so max 4 yields five segments labelled 0+
        // through 4+.
        int itemsCount = roomsFilter.getMax() + 1;
		CharSequence[] items = new CharSequence[itemsCount];
		boolean[] checked = new boolean[roomsFilter.getMax() + 1];

		for (int i = 0; i < itemsCount; i++){
			items[i] = i + "+";
			if (roomsFilter.getSel() != null && roomsFilter.getSel() == i){
				checked[i] = true;
			}
		}

		// A null selection means no minimum and is shown as the 0+ segment.
		if (roomsFilter.getSel() == null){
			checked[0] = true;
		}

		//Si no hay numero de habitaciones, creo las opciones
		if (mMultitoggleButtonSelector.getChildCount() == 0){
			mMultitoggleButtonSelector.setWeightSum(itemsCount);
			
			for (int i = 0; i < itemsCount; i++) {
				// inflate with attachToRoot true returns the group, so the lookup by radio_button
				// finds only the newly added button, because earlier buttons already had their ids
				// changed.
				RadioButton button = (RadioButton) LayoutInflater
						.from(mMultitoggleButtonSelector.getContext())
						.inflate(R.layout.radio_button_item, mMultitoggleButtonSelector, true)
						.findViewById(R.id.radio_button);
				button.setText(items[i]);
				// The segment index becomes the id, which keeps ids distinct and the next lookup
				// unambiguous.
				button.setId(i);
				button.setChecked(checked[i]);
				mMultitoggleButtonSelector.updateBackground();
			}
		}
		else {
			// Existing buttons are reused without rebuilding, and a selected count beyond them is
			// skipped. Checking one unchecks the others and fires the change listener, which
			// updates the filter and calls mListener.
			for (int i = 0; i < checked.length; i++){
				if (checked[i] && mMultitoggleButtonSelector.getChildCount() > i){
					((RadioButton)mMultitoggleButtonSelector.getChildAt(i)).setChecked(true);
				}
			}
		}
	}

	private void setItemSelectedListener() {
		mMultitoggleButtonSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The tapped segment's position is the count stored, so position 3 stores 3, while
				// position 0 stores null.
				int index = group.indexOfChild(group.findViewById(checkedId));

				if (index == 0){
					mRoomsFilter.setSel(null);
				}
				else{
					mRoomsFilter.setSel(index);
				}

				mListener.onFilterChanged();
			}
		});
	}


}
