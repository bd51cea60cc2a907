/*
 * Inflates a layout holding a radio group into rootView and checks the big or small button
 * according to selectBigView. Each later change is reported to the listener as true when the big
 * button is chosen.
 */
package com.jalvobex.views.subviews.filters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnRedesignListener;

public class FilterRedesignView {

    public FilterRedesignView(ViewGroup rootView, int layoutId, boolean selectBigView, final OnRedesignListener listener) {
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        ViewGroup mView = (ViewGroup) inflater.inflate(layoutId, rootView, true);
        final RadioGroup radioGroup = (RadioGroup) mView.findViewById(R.id.radio_group);
        ((RadioButton) radioGroup.findViewById(R.id.big_radio_button)).setChecked(selectBigView);
        ((RadioButton) radioGroup.findViewById(R.id.small_radio_button)).setChecked(!selectBigView);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View checkedRadioButton = radioGroup.findViewById(checkedId);
                // Any checked id other than the big button, the small one included, is reported as
                // false.
                listener.onRedesignChecked(checkedRadioButton.getId() == R.id.big_radio_button);
            }
        });
    }
}
