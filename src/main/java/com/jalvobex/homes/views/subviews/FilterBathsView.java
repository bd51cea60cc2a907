/*
 * Builds a single-choice segmented selector for the minimum number of bathrooms and keeps a
 * BathroomNumberFilter in step with it. The constructor inflates the layout and fills the segments
 * from the filter. Only after that does it attach the change listener, so the initial checking
 * does not report a change. Later calls to setFilterViewValues reuse the existing buttons and only
 * move the check. Picking a segment writes the count back into the filter and notifies the
 * listener.
 */
package com.jalvobex.homes.views.subviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.homes.BathroomNumberFilter;
import com.jalvobex.views.listeners.FilterChangeListener;

import info.hoang8f.android.segmented.SegmentedGroup;

public class FilterBathsView {

	private SegmentedGroup mMultitoggleButtonSelector;
	private FilterChangeListener mListener;
	private BathroomNumberFilter mBathsFilter;

	public FilterBathsView(ViewGroup parent, BathroomNumberFilter bathsFilter, FilterChangeListener listener) {
		mListener = listener;

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.filter_baths, parent, true);
		TextView title = (TextView) view.findViewById(R.id.bathrooms_filter_title);
		title.setText(parent.getContext().getString(R.string.filter_baths_title));

		mMultitoggleButtonSelector = (SegmentedGroup) view.findViewById(R.id.togglebutton_filters_numberofbaths);

		setFilterViewValues(bathsFilter);
		// Attached after the initial values are set, so checking the starting segment does not
		// write to the filter or call the listener.
		setItemSelectedListener();
	}

	public void setFilterViewValues(BathroomNumberFilter bathsFilter) {
        mBathsFilter = bathsFilter;

        // There is one segment for each value from 0 to max inclusive; max 3 gives the labels 0+,
        // 1+, 2+ and 3+.
        int itemsCount = bathsFilter.getMax() + 1;
        CharSequence[] items = new CharSequence[itemsCount];
        boolean[] checked = new boolean[bathsFilter.getMax() + 1];

		for (int i = 0; i < itemsCount; i++){
			items[i] = i + "+";
			if (bathsFilter.getSel() != null && bathsFilter.getSel() == i){
				checked[i] = true;
			}
		}

		// A null selection means no minimum and is shown on the 0+ segment.
		if (bathsFilter.getSel() == null){
			checked[0] = true;
		}

		//Si no hay opciones de baños, creo las opciones
		if (mMultitoggleButtonSelector.getChildCount() == 0){
			mMultitoggleButtonSelector.setWeightSum(itemsCount);

			for (int i = 0; i < itemsCount; i++) {
				// With attachToRoot true, inflate returns the group itself. The findViewById call
				// finds the new button only because every earlier button has already had its id
				// replaced below.
				RadioButton button = (RadioButton) LayoutInflater
						.from(mMultitoggleButtonSelector.getContext())
						.inflate(R.layout.radio_button_item, mMultitoggleButtonSelector, true)
						.findViewById(R.id.radio_button);
				button.setText(items[i]);
				// The id becomes the segment index, which keeps the next lookup unique and gives
				// each button a distinct id within the RadioGroup.
				button.setId(i);
				button.setChecked(checked[i]);
				mMultitoggleButtonSelector.updateBackground();
			}
		}
		else {
			// When buttons already exist, the new count is not rebuilt: a selection beyond the
			// existing buttons is skipped. Checking a button unchecks the group's other buttons
			// and fires the change listener, which writes the filter and notifies mListener.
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
				// The child's position is the count, so tapping 2+ stores 2, while position 0
				// clears the selection to null.
				int index = group.indexOfChild(group.findViewById(checkedId));

				if (index == 0){
					mBathsFilter.setSel(null);
				}
				else{
					mBathsFilter.setSel(index);
				}

				mListener.onFilterChanged();
			}
		});
	}

}
