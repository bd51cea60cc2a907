/*
 * Fills one child container with either the saved-search list fragment or the empty-state
 * fragment, each found in the child fragment manager by its tag. On view creation it installs the
 * list fragment and tells the host activity, through OnSavedSearchListener, that it is ready. The
 * host then passes the searches and presenters to showSavedSearches, which picks the list or empty
 * child. The helper lookups reuse the tagged child if present and create a new one otherwise, and
 * then replace the container's content.
 */
package com.jalvobex.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnSavedSearchListener;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public class SavedSearchesMainFragment extends BaseFragment {

  /**
   * Every child lookup and transaction relies on these tags, so the same fragment must always be
   * added under the same tag.
   */
  private static final String SEARCHES_FRAGMENT_TAG = "SearchesStoredFragment";
  private static final String SEARCHES_EMPTY_FRAGMENT_TAG = "EmptySearchesStoredFragment";

  private OnSavedSearchListener mListener;

  public SavedSearchesMainFragment() {
    // Required empty public constructor
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_main_saved_searches, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TrackingUtils.trackScreen(getActivity(), "STORED_SEARCHES");
    Log.d("Jalvobex","onViewCreated SavedSearchesMainFragment ");
    // Schedules the list fragment into the container before the host is told the fragment is
    // ready.
    getBaseSavedSearchesFragment();
    mListener.onFragmentReady(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host activity must implement OnSavedSearchListener; otherwise attach fails at once
      // with this message.
      mListener = (OnSavedSearchListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
          + " must implement OnFragmentListener");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    // Cleared so no reference to the detached activity remains.
    mListener = null;
  }

  public void showSavedSearches(ArrayList<SavedSearch> savedSearches,
      BaseSavedSearchesPresenter savedSearchesPresenter, BaseLoginPresenter loginPresenter) {
    // A non-empty list goes to the list fragment and is checked against the tracking limit; null
    // or empty shows the empty fragment, unless the activity is finishing.
    if ((savedSearches != null) && (savedSearches.size()>0)) {
      Log.d("Jalvobex", "showSavedSearches savedSearches > 0");
      getBaseSavedSearchesFragment().showSavedSearchesItems(savedSearches, savedSearchesPresenter, loginPresenter);
      trackMaxSavedSearchesReached(savedSearches, savedSearchesPresenter);
    } else if (!getActivity().isFinishing()) {
      Log.d("Jalvobex","showSavedSearches savedSearches = 0");
      getEmptySavedSearchesFragment();
    }

  }

  public void transactionFromEmptyFragment() {
    EmptySavedSearchesFragment savedSearchesFragment = (EmptySavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_EMPTY_FRAGMENT_TAG);
    // Acts only while the empty fragment is visible, swapping in the existing list fragment or a
    // new one.
    if ( savedSearchesFragment != null && savedSearchesFragment.isVisible()) {
      Log.d("Jalvobex","transactionFromEmptyFragment");
      BaseSavedSearchesFragment baseSavedSearchesFragment = (BaseSavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_FRAGMENT_TAG);
      if (baseSavedSearchesFragment == null) {
        baseSavedSearchesFragment = new BaseSavedSearchesFragment();
      }
      FragmentTransaction savedSearchesTransaction = getChildFragmentManager().beginTransaction();
      savedSearchesTransaction.replace(R.id.framelayout_saved_container, baseSavedSearchesFragment, SEARCHES_FRAGMENT_TAG);
      savedSearchesTransaction.commit();
    }
  }

  public void transactionToEmptyFragment() {
    EmptySavedSearchesFragment emptyFragment = (EmptySavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_EMPTY_FRAGMENT_TAG);
    // An empty fragment that is already added is not added again; otherwise it is added with a
    // fade on top of whatever the container holds, since add does not remove it.
    if (emptyFragment == null) {
      emptyFragment = new EmptySavedSearchesFragment();
    } else if (emptyFragment.isAdded()) {
      return;
    }
    FragmentTransaction savedSearchesTransaction = getChildFragmentManager().beginTransaction();
    savedSearchesTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
    savedSearchesTransaction.add(R.id.framelayout_saved_container, emptyFragment, SEARCHES_EMPTY_FRAGMENT_TAG);
    savedSearchesTransaction.commit();
  }

  public void showHideProgress(boolean showProgress) {
    Log.d("Jalvobex","showHideProgress SavedSearches");
    // Does nothing when the list fragment is not present.
    BaseSavedSearchesFragment baseSavedSearchesFragment = (BaseSavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_FRAGMENT_TAG);
    if (baseSavedSearchesFragment != null){
      baseSavedSearchesFragment.showHideProgress(showProgress);
    }
  }

  public void notifyRemoveCheckedItems() {
    BaseSavedSearchesFragment baseSavedSearchesFragment = (BaseSavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_FRAGMENT_TAG);
    // A newly created instance is not added, so isVisible is false and nothing happens; the call
    // reaches only a visible tagged fragment.
    if (baseSavedSearchesFragment == null) {
      baseSavedSearchesFragment = new BaseSavedSearchesFragment();
    }
    if (baseSavedSearchesFragment.isVisible()) baseSavedSearchesFragment.notifyRemoveCheckedItems();
  }

  public void notifySavedSearchAdded(String tag) {
    BaseSavedSearchesFragment baseSavedSearchesFragment = (BaseSavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_FRAGMENT_TAG);
    // Same rule as notifyRemoveCheckedItems: only a visible tagged list fragment is notified.
    if (baseSavedSearchesFragment == null) {
      baseSavedSearchesFragment = new BaseSavedSearchesFragment();
    }
    if (baseSavedSearchesFragment.isVisible()) baseSavedSearchesFragment.notifyLastSearchAddedToSaved(tag);
  }

  private void trackMaxSavedSearchesReached(List<SavedSearch> savedSearches,
      BaseSavedSearchesPresenter savedSearchesPresenter) {
    //launch event when reaches the tracking number of saved searches
    if (savedSearchesPresenter.getSavedSearchesConfiguration().getTrackingNumber()  <= savedSearches.size()) {
      TrackingUtils.trackEvent(getActivity(), "storage_interaction", "SEARCH", "WARNING_REACHED");
    }
  }

  /**
   * Each call commits a replace, so merely fetching the list fragment also puts it into the
   * container.
   */
  private BaseSavedSearchesFragment getBaseSavedSearchesFragment() {
    BaseSavedSearchesFragment baseSavedSearchesFragment = (BaseSavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_FRAGMENT_TAG);
    if (baseSavedSearchesFragment == null) {
      baseSavedSearchesFragment = new BaseSavedSearchesFragment();
    }
    Log.d("Jalvobex","getBaseSavedSearchesFragment fragment.isVisible()?"+baseSavedSearchesFragment.isVisible());
    getChildFragmentManager().beginTransaction().replace(R.id.framelayout_saved_container, baseSavedSearchesFragment, SEARCHES_FRAGMENT_TAG).commit();
    return baseSavedSearchesFragment;
  }

  /**
   * Also commits a replace, so calling it shows the empty state; showSavedSearches ignores the
   * returned instance.
   */
  private EmptySavedSearchesFragment getEmptySavedSearchesFragment() {
    EmptySavedSearchesFragment emptySavedSearchesFragment = (EmptySavedSearchesFragment) getChildFragmentManager().findFragmentByTag(SEARCHES_EMPTY_FRAGMENT_TAG);
    if (emptySavedSearchesFragment == null) {
      emptySavedSearchesFragment = new EmptySavedSearchesFragment();
    }
    Log.d("Jalvobex","getEmptySavedSearchesFragment fragment.isVisible()?"+emptySavedSearchesFragment.isVisible());
    getChildFragmentManager().beginTransaction().replace(
        R.id.framelayout_saved_container, emptySavedSearchesFragment, SEARCHES_EMPTY_FRAGMENT_TAG).commit();
    return emptySavedSearchesFragment;
  }
}
