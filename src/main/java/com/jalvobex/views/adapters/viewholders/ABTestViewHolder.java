/*
 * Holds a title label and an editable value field for one A/B test row. The value field is hidden
 * when there is no value, and callers can attach text watchers to it.
 */
package com.jalvobex.views.adapters.viewholders;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.views.R;

public class ABTestViewHolder extends RecyclerView.ViewHolder {

    private TextView mABTestTitle;
    private EditText mABTestValue;

    public ABTestViewHolder(View itemView) {
        super(itemView);

        mABTestTitle = (TextView) ButterKnife.findById(itemView, R.id.textview_abtests_values);
        mABTestValue = (EditText) ButterKnife.findById(itemView, R.id.edittext_abtest_value);

    }

    public void setABTestTitle(String title) {
        mABTestTitle.setText(title);
    }

    public void setABTestValue(String value) {
        // Null or empty hides the field without clearing its earlier text.
        if (value != null && !value.isEmpty()) {
            mABTestValue.setText(value);
            mABTestValue.setVisibility(View.VISIBLE);
        } else {
            mABTestValue.setVisibility(View.GONE);
        }
    }

    /**
     * Watchers are added, not replaced, so each call registers one more on the same field.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mABTestValue.addTextChangedListener(textWatcher);
    }
}
