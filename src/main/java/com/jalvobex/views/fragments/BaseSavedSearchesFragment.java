/*
 * Shows the user's saved searches in a RecyclerView with a slide-in item animator, and moves a
 * recent search into the saved list once its stored id is known. The host context must implement
 * OnSavedSearchListener: onAttach captures it, and onViewCreated builds the layout manager and
 * adapter before calling onFragmentReady so the host can push data through showSavedSearchesItems.
 * notifyLastSearchAddedToSaved takes the adapter's marked recent-search entry, rewrites it as a
 * saved search and inserts it at the top. When the first row is not fully visible, the insert
 * waits until a scroll to the top has settled.
 */
package com.jalvobex.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.SavedSearchesRecyclerAdapter;
import com.jalvobex.views.listeners.OnSavedSearchListener;
import com.jalvobex.views.utils.Utils;

import eu.davidea.flipview.FlipView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * A fragment for stored searches
 */
public class BaseSavedSearchesFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private FlipView mProgressBar;
    /**
     * Host callback, set in onAttach and cleared in onDetach; it is also handed to the adapter.
     */
    private OnSavedSearchListener mStoreSearchListener;
    private SavedSearchesRecyclerAdapter mAdapter;
    /**
     * Kept as a field so the first fully visible row can be queried without casting
     * getLayoutManager().
     */
    private LinearLayoutManager mLinearLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_saved_searches, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up in the activity rather than in the inflated view, so these ids must
        // be unique within the activity's view hierarchy.
        mRecyclerView = ButterKnife.findById(getActivity(), R.id.recycler_view);
        mProgressBar = ButterKnife.findById(getActivity(), R.id.search_progress);
        // The adapter must exist before the host is told the fragment is ready, because
        // showSavedSearchesItems does nothing while mAdapter is null.
        initRecyclerView();
        mStoreSearchListener.onFragmentReady(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at once with a descriptive
        // ClassCastException.
        try {
            mStoreSearchListener = (OnSavedSearchListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnStoredSearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mStoreSearchListener = null;
    }

    /**
     * Takes the id the new saved search received. A negative modified position means no recent
     * search is pending, so nothing happens. If the first row is fully visible, the entry is
     * removed with animation and inserted at once. Otherwise it is removed, a smooth scroll to row
     * 0 starts, and the scroll listener inserts it when scrolling stops. mAdapter must already be
     * built by onViewCreated.
     */
    public void notifyLastSearchAddedToSaved(String storedSearchId) {
        if (mAdapter.getModifiedLastSearchPosition() >= 0) {
            final SavedSearch lastSearchAddedToSaved = mAdapter.getSearch(mAdapter.getModifiedLastSearchPosition());
            lastSearchAddedToSaved.setStoredSearchID(storedSearchId);
            if (firstElementIsNotCompletelyVisible()) {
                // The listener is registered before the scroll starts so that the idle state at
                // the end of that scroll is seen.
                RecyclerView.OnScrollListener onScrollListener = buildOnScrollListener(lastSearchAddedToSaved);
                mRecyclerView.addOnScrollListener(onScrollListener);
                // The position is read again here and must still point at the entry captured
                // above.
                mAdapter.removeLastSearch(mAdapter.getModifiedLastSearchPosition());
                mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, 0);
            } else {
                mAdapter.removeLastSearchWithAnimation(mAdapter.getModifiedLastSearchPosition());
                addNewSavedSearchToList(lastSearchAddedToSaved);
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * Builds a one-shot listener. On the first change to idle it inserts the saved search, scrolls
     * to the top and unregisters itself, so later scrolls do not insert the entry again.
     */
    private RecyclerView.OnScrollListener buildOnScrollListener(final SavedSearch lastSearchAddedToSaved) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    addNewSavedSearchToList(lastSearchAddedToSaved);
                    mRecyclerView.smoothScrollToPosition(0);
                    recyclerView.removeOnScrollListener(this);
                }
            }
        };
    }

    /**
     * Rewrites the entry in place into saved-search form, hands that same object to the adapter,
     * then jumps to the top of the list.
     */
    private void addNewSavedSearchToList(SavedSearch lastSearchAddedToSaved) {
        transformIntoSavedSearch(lastSearchAddedToSaved);
        mAdapter.addNewSavedSearch(lastSearchAddedToSaved);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * True only when the first completely visible position is 1 or more. Position 0, or -1
     * (NO_POSITION) when no row is fully visible, both give false, so the immediate branch is
     * taken.
     */
    private boolean firstElementIsNotCompletelyVisible() {
        int firstVisibleItemPositionCompleted = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
        return firstVisibleItemPositionCompleted > 0;
    }

    public void notifyRemoveCheckedItems() {
        mAdapter.removeCheckedItems();
    }

    public void showSavedSearchesItems(ArrayList<SavedSearch> searches, BaseSavedSearchesPresenter searchesPresenter,
                                       final BaseLoginPresenter baseLoginPresenter) {
        if (mAdapter != null) {
            mAdapter.setData(searches, searchesPresenter, baseLoginPresenter);
        }
    }

    public void showHideProgress(boolean show) {
        Utils.showHideViews(show, mProgressBar, mRecyclerView);
    }

    /**
     * Mutates the passed object rather than a copy. Country id and date are cleared, email
     * notification is turned off, mobile notification is turned on, and the source is set to
     * STORED_SEARCH.
     */
    private void transformIntoSavedSearch(SavedSearch lastSearchAddedToSaved) {
        final String newCountryId = null;
        lastSearchAddedToSaved.setCountryId(newCountryId);
        lastSearchAddedToSaved.setDate(null);
        final boolean newIsEmailSelected = false;
        lastSearchAddedToSaved.setEmailNotificationSelected(newIsEmailSelected);
        final boolean newIsMobileSelected = true;
        lastSearchAddedToSaved.setMobileNotificationSelected(newIsMobileSelected);
        lastSearchAddedToSaved.getSearchParameters().setSearchTypeSource(EnumMobileSearchTypeSource.STORED_SEARCH);
    }

    private void initRecyclerView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        final SlideInLeftAnimator slideInLeftAnimator = new SlideInLeftAnimator();
        mRecyclerView.setItemAnimator(slideInLeftAnimator);
        final ViewGroup parent = null;
        final ArrayList<SavedSearch> savedSearches = null;
        // The adapter starts with no data and no presenters; showSavedSearchesItems supplies both
        // later through setData.
        mAdapter = new SavedSearchesRecyclerAdapter(ButterKnife.findById(getActivity(), R.id.stored_search_fragment),
                savedSearches, null, mStoreSearchListener);
        mRecyclerView.setAdapter(mAdapter);
    }
}
