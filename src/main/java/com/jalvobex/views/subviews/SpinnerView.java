package com.jalvobex.views.subviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvobex.views.R;

import java.util.List;

/**
 * Inflates a labelled spinner into a container, listens to its selections, and fills it from a
 * list of strings headed by an empty option; subclasses decide what a selection does.
 */
public abstract class SpinnerView implements AdapterView.OnItemSelectedListener {

    protected ViewGroup mView;
    protected Spinner mSpinner;

    public SpinnerView(ViewGroup container, int viewId, int containerId, int spinnerId, int textViewId, String label) {

        super();

        // attachToRoot is true, so root is the container itself, and the spinner and label are
        // looked up inside the view with containerId.
        ViewGroup root = (ViewGroup) LayoutInflater.from(container.getContext())
                .inflate(viewId, container, true);

        View view = root.findViewById(containerId);
        mSpinner = (Spinner) view.findViewById(spinnerId);
        mSpinner.setOnItemSelectedListener(this);

        TextView mTextView = (TextView) view.findViewById(textViewId);
        mTextView.setText(label);

        mView = root;
    }

    public void setUpFilter(List<String> values, String defaultValue) {
        // The empty option is added to the caller's own list, so the list must be mutable and a
        // reused list gains one more entry per call. Real values start at position 1.
        values.add(0, mView.getContext().getResources().getString(R.string.filter_empty_option));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mView.getContext(), R.layout.simple_spinner_item_left, values);
        dataAdapter.setDropDownViewResource(R.layout.spinner_item_black_text);
        mSpinner.setAdapter(dataAdapter);
        if (defaultValue != null) {
            int position = dataAdapter.getPosition(defaultValue);
            mSpinner.setSelection(position);
        }
    }

    public abstract void onItemSelected(AdapterView<?> parent, View view, int pos,
            long id);

    public void onNothingSelected(AdapterView<?> view) {

    }
}
