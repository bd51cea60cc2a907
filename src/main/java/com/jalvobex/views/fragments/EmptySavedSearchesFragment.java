/*
 * Empty state for saved searches, with one button that asks the host activity to start a new
 * search. The host must implement OnSavedSearchFragmentListener, which is held from onAttach until
 * onDetach. newInstance stores the section number in the arguments under section_key.
 */
package com.jalvobex.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalvobex.views.R;

public class EmptySavedSearchesFragment extends BaseFragment {


    private OnSavedSearchFragmentListener mListener;

    public static EmptySavedSearchesFragment newInstance(int sectionNumber) {
        EmptySavedSearchesFragment fragment = new EmptySavedSearchesFragment();
        Bundle args = new Bundle();
        final String sectionKey = "section_key";
        args.putInt(sectionKey, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public EmptySavedSearchesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_saved_searches, container, false);
        ButterKnife.bind(this, view);
        // The listener is null after onDetach, so clicks at that point are ignored.
        Button performNewSearch = ButterKnife.findById(view, R.id.new_search);
        performNewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPerformNewSearch();
                }
            }
        });

        return view;
    }

    /**
     * Uses the Activity overload of onAttach, so the cast is checked against the activity, and a
     * mismatch is rethrown with a descriptive message.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnSavedSearchFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSavedSearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Implemented by the host to handle the new-search button.
     */
    public interface OnSavedSearchFragmentListener {
        void onPerformNewSearch();
    }
}
