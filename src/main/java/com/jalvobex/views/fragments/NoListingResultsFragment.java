/*
 * Shows the no-results layout and lets the host replace its message text.
 */
package com.jalvobex.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvobex.views.R;

public class NoListingResultsFragment extends BaseFragment {

  private TextView mEmptySearchMessage;

  public NoListingResultsFragment() {
    // Required empty public constructor
  }


  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_no_listing_results, container, false);
      return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);
    mEmptySearchMessage = (TextView) view.findViewById(R.id.empty_results_text);
  }

  /**
   * Works only after onViewCreated has run, because the TextView field is assigned there and is
   * null before that.
   */
  public void setEmptySearchMessage(String message) {
    mEmptySearchMessage.setText(message);
  }

}
