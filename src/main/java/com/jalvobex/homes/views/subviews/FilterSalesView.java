/*
 * Inflates a switch for the only-sales filter into a parent and shows the filter's selected value,
 * or its default when nothing is selected. Each later toggle is written back into the filter.
 */
package com.jalvobex.homes.views.subviews;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.common.filter.OnlySalesFilter;

public class FilterSalesView implements CompoundButton.OnCheckedChangeListener{

	private OnlySalesFilter mSalesFilter;
	private boolean changeTracked = false;
	private Boolean mSel;
	private Activity mActivity;

	public FilterSalesView(ViewGroup parent, OnlySalesFilter salesFilter, Activity activity) {
		mActivity = activity;
		mSalesFilter = salesFilter;
		mSel = salesFilter.getSel();

		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// The photo filter layout and its switch are reused here and given the sales label.
		ViewGroup salesFilterView = (ViewGroup) inflater.inflate(R.layout.filter_photo, parent, true);
        final Switch salesFilterSwitch = (Switch) salesFilterView.findViewById(R.id.photo_switch);
        salesFilterSwitch.setText(R.string.text_only_sales_filter);
        salesFilterSwitch.setChecked(salesFilter.getSel() != null ? salesFilter.getSel() : salesFilter.getDef());
        // The listener is attached after the initial state is set, so showing the default does not
        // turn it into an explicit selection.
        salesFilterSwitch.setOnCheckedChangeListener(this);
	}

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, boolean b) {
        // After the first toggle the selection is never null again, so the default is no longer
        // consulted.
        mSalesFilter.setSel(b);
    }


}
