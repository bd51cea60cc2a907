/*
 * Base fragment that shows a paged list of listings in a RecyclerView, with a bottom
 * pull-to-refresh layout and a full-screen progress view. The host activity must implement five
 * listener interfaces, which are cast in onAttach. The scroll listener uses them to report
 * reaching the top and to load the next page once the last visible row is within six of the end.
 * After the last page it also shows or hides a "see more listings" footer. Subclasses build
 * mAdapter in initializeRecyclerAdapter, which runs from onViewCreated and again from
 * showListingItems after resetAdapter has cleared it. mIsLoading stops onRefresh and
 * checkIfNextRequestIsNecessary from asking for a page while one is loading.
 */
package com.jalvobex.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.google.android.gms.maps.GoogleMap;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FeedbackConfiguration;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.activities.BaseListingResultsActivity;
import com.jalvobex.views.adapters.BaseListingRecyclerAdapter;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolder;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolderRedesign;
import com.jalvobex.views.custom.SwipeRefreshLayoutBottom;
import com.jalvobex.views.listeners.InfiniteScrollListener;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.listeners.OnServiceListener;
import com.jalvobex.views.listeners.SeeMoreListingsListener;
import com.jalvobex.views.subviews.SimilarListingCarousel;
import com.jalvobex.views.utils.UI.AutoSwipeUtils;
import com.jalvobex.views.utils.Utils;

import eu.davidea.flipview.FlipView;

import java.util.ArrayList;

/**
 * Implements the bottom refresh listener so that the swipe gesture and the scroll listener share
 * one next-page path, onRefresh.
 */
public abstract class BaseListingFragment extends BaseFragment implements SwipeRefreshLayoutBottom.OnRefreshListener {

    protected BaseListingRecyclerAdapter mAdapter;
    protected OnListingDetailListener mListener;
    protected OnListingClickListener mSimilarListingClickListener;
    protected InfiniteScrollListener mInfiniteScrollListener;
    protected OnServiceListener mServiceListener;
    protected OnRedesignListener mRedesignListener;

    protected RecyclerView mRecyclerView;

    protected SwipeRefreshLayoutBottom mSwipeRefreshLayout;
    /**
     * Full-screen progress shown in place of the list for a first load; hideLoading reads its
     * visibility to decide which indicator to dismiss.
     */
    public FlipView mProgressBar;

    /**
     * True from showLoading until hideLoading or setIsLoading(false); while set, no further page
     * request is issued.
     */
    protected boolean mIsLoading;
    /**
     * Makes firstElementReached fire once per arrival at position 0; it is cleared whenever
     * another row is the first completely visible one.
     */
    private boolean topReached = false;
    /**
     * Limits the total-results request in onRefresh to one per resume once the last page is
     * reached.
     */
    private boolean requestedTotalResults;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with mAdapter and the loading flags, across activity recreation;
        // only the views are rebuilt in onCreateView.
        setRetainInstance(true);
        mIsLoading = false;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing_results, container, false);
        // Views found here are used without null checks by hideLoading, showListingItems and the
        // scroll listener, so those must not run before onCreateView.
        mSwipeRefreshLayout = ButterKnife.findById(view, R.id.swipe_refresh_layout);
        mRecyclerView = ButterKnife.findById(view, R.id.recycler_view);
        mProgressBar = ButterKnife.findById(view, R.id.search_progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecyclerView needs the views found in onCreateView, so it runs here and not in
        // onCreate.
        initRecyclerView();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Each cast fails at attach time if the host lacks that interface; the exception is
        // rethrown with a message naming all of them.
        try {
            mListener = (OnListingDetailListener) activity;
            mSimilarListingClickListener = (OnListingClickListener) activity;
            mInfiniteScrollListener = (InfiniteScrollListener) activity;
            mServiceListener = (OnServiceListener) activity;
            mRedesignListener = (OnRedesignListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "host activity must implement " +
                    " OnListingListener, OnSimilarListingClickListener, InfiniteScrollListener, OnServiceListener and OnRedesignListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on every resume so the total-results request can run once more, and the see-more
        // item is hidden until it is turned back on.
        requestedTotalResults = false;
        setShowSeeMoreListings(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only mListener is cleared; checkIfNextRequestIsNecessary treats a null mListener as
        // detached and then requests nothing.
        mListener = null;
    }


    protected abstract void initializeRecyclerAdapter();

    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Relies on the LinearLayoutManager installed in initRecyclerView.
            final LinearLayoutManager layoutManager =
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager());

            // Example: when row 0 becomes completely visible, firstElementReached is called once;
            // further scrolls that keep row 0 fully visible do nothing until row 0 is partly
            // hidden again.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && !topReached) {
                mInfiniteScrollListener.firstElementReached();
                topReached = true;
            } else if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                topReached = false;
            }

            // Prefetch threshold: with 40 items, any scroll event that shows row 34 or later calls
            // onRefresh, whose loading and last-page checks stop repeated requests.
            if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 6) {
                // Setting swipeRefreshLayout refreshing in false in order to don't notify and show to Pull to Refresh
                // Onscroll. Calling directly the onRefresh() logic.
                mSwipeRefreshLayout.setRefreshing(false);
                onRefresh();
            }

            // On the last page the footer follows the scroll direction: scrolling up with the
            // final row not fully visible hides it, and scrolling down or in place with the final
            // row fully visible adds it.
            if (mInfiniteScrollListener.isLastPage()) {
                if (dy < 0
                        && layoutManager.findLastCompletelyVisibleItemPosition()
                        < layoutManager.getItemCount() - 1) {
                    ((BaseListingRecyclerAdapter) mRecyclerView.getAdapter())
                            .hideFooterSeeMoreListingsItem();
                } else if (dy >= 0
                        && layoutManager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    ((BaseListingRecyclerAdapter) mRecyclerView.getAdapter())
                            .addFooterSeeMoreListingsItem();
                }
            }
        }
    };

    /**
     * When a redesign row is recycled, its map is cleared and set to no map type, so the reused
     * row does not keep the previous listing's markers or tiles.
     */
    private RecyclerView.RecyclerListener mRecycleListener = new RecyclerView.RecyclerListener() {
        @Override
        public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof BaseListingViewHolderRedesign) {
                BaseListingViewHolderRedesign listingViewHolder =
                        (BaseListingViewHolderRedesign) viewHolder;
                if (listingViewHolder != null && listingViewHolder.mGoogleMap != null) {
                    listingViewHolder.mGoogleMap.clear();
                    listingViewHolder.mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // Three cases stop the spinner without a request: no host listener, a page already
        // loading, or no pages left.
        if (mInfiniteScrollListener == null || mIsLoading || mInfiniteScrollListener.isLastPage()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mSwipeRefreshLayout.setRefreshing(true);
            mInfiniteScrollListener.requestNextPage();
        }

        // Once the last page is reached, request the total number of results a single time.
        if (mInfiniteScrollListener != null
                && mInfiniteScrollListener.isLastPage() && !requestedTotalResults) {
            ((BaseListingResultsActivity) getActivity())
                    .requestNumberOfResultsWithFilterDefaults();

            // The flag is reset only in onResume; the host must be a BaseListingResultsActivity
            // for the cast above.
            requestedTotalResults = true;
        }
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        }
    }

    /**
     * Passes the text and listener to the adapter; if the last page is already reached and the
     * final row is fully visible, the footer is added now, since the scroll listener would only
     * add it on a later scroll event.
     */
    public void addSeeMoreListingItem(boolean isShow, String text, SeeMoreListingsListener listener) {
        mAdapter.showSeeMoreListingsItem(isShow, text, listener);

        if (mInfiniteScrollListener.isLastPage()) {
            final LinearLayoutManager layoutManager = ((LinearLayoutManager)
                    mRecyclerView.getLayoutManager());

            if (layoutManager.findLastCompletelyVisibleItemPosition()
                    == layoutManager.getItemCount() - 1) {
                ((BaseListingRecyclerAdapter) mRecyclerView.getAdapter())
                        .addFooterSeeMoreListingsItem();
            }
        }
    }

    public void setShowSeeMoreListings(boolean showSeeMoreListings) {
        // mAdapter is null before initializeRecyclerAdapter runs and after resetAdapter.
        if (mAdapter != null) {
            mAdapter.setShowSeeMoreListingsItem(showSeeMoreListings);
        }
    }

    /**
     * Recreates the adapter if it was reset, hands it the data, may request another page for a
     * small batch, runs the first-row swipe hint, and plays the layout animation only when
     * requestFocus is true.
     */
    public void showListingItems(ArrayList listings, BaseListingPresenter presenter,
                                 boolean requestFocus) {
        if (mAdapter == null) {
            initializeRecyclerAdapter();
        }

        mAdapter.setData(listings, presenter, requestFocus);
        setHasOptionsMenu(true);
        checkIfNextRequestIsNecessary(listings, presenter);
        swipeFirstItem();

        if (requestFocus) {
            mRecyclerView.scheduleLayoutAnimation();
        }
    }

    public void setIsLoading(boolean loading) {
        mIsLoading = loading;
    }

    /**
     * The full-screen progress replaces the list only for a first load (no adapter yet, or page
     * counter 1) when nothing is loading; later pages rely on the bottom spinner. mIsLoading is
     * set in every case.
     */
    public void showLoading(BaseListingPresenter presenter) {
        if ((mAdapter == null || presenter.getPageCounter() == 1) && !mIsLoading) {
            Utils.showHideViews(true, mProgressBar, mRecyclerView);
        }
        mIsLoading = true;
    }

    public void hideLoading() {
        // A visible full-screen progress means a first load, so the list is swapped back in;
        // otherwise a page load showed the bottom spinner, which is stopped.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            Utils.showHideViews(false, mProgressBar, mRecyclerView);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mIsLoading = false;
    }

    /**
     * This method remove the item inserted on the specific position.
     *
     * @param position
     */
    public void removeListingItemAnimated(int position) {
        if (mAdapter != null) {
            mAdapter.removeItem(position);
        }
    }

    public void setFavoriteItem(int position, boolean favorite) {
        if (mAdapter != null) {
            mAdapter.setFavoriteItem(position, favorite);
        }
    }

    public void notifyItemVisited(int position) {
        if (mAdapter != null) {
            // The visited map is updated before the rebind, so the row at position is redrawn from
            // the new state.
            mAdapter.updateVisitedListingMap();
            mAdapter.notifyItemChanged(position);
        }
    }

    public void notifyItemInserted(int position, Listing listing) {
        if (mAdapter != null) {
            mAdapter.insertItem(position, listing);
            // Brings the inserted listing into view.
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    public void showRateAppLayout(int position,
                                  FeedbackConfiguration feedbackConfiguration,
                                  BaseRateAppPresenter rateAppPresenter) {
        if (mAdapter != null) {
            // A position past the end falls back to 0, while one equal to the count is kept: with
            // 10 items, 11 becomes 0 and 10 stays 10.
            if (position > mAdapter.getItemCount()) {
                position = 0;
            }

            // Only one rate-app item is inserted while the adapter reports one as visible.
            if (!mAdapter.isRateAppIsVisible()) {
                mAdapter.showRateApp(position, feedbackConfiguration, rateAppPresenter);
                mAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Init the basic RecyclerView layout and assign its required values.
     */
    protected void initRecyclerView() {
        // The layout manager set below is the one the scroll listener and the position getters
        // cast to LinearLayoutManager.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary, R.color.tertiary, R.color.accent);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        mRecyclerView.setRecyclerListener(mRecycleListener);
        initializeRecyclerAdapter();
    }

    /**
     * Requests the next page when too few listings were received and more pages remain.
     *
     * @param listingResponseList
     */
    private void checkIfNextRequestIsNecessary(ArrayList listingResponseList, BaseListingPresenter presenter) {
        // Example: a batch of 5 listings, with more pages left, the fragment attached and nothing
        // loading, requests the next page here; a batch of 7 leaves further pages to the scroll
        // listener.
        if (listingResponseList.size() <= 6 && !presenter.isLastPage()
                && mListener != null && !mIsLoading) {
            mInfiniteScrollListener.requestNextPage();
        }
    }

    /**
     * Skipped when the activity is gone or finishing. AutoSwipeUtils gets two runnables that open
     * and close the swipe layout of row 0; each looks the row up again when run and does nothing
     * if it is no longer laid out.
     */
    private void swipeFirstItem() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            final LinearLayoutManager layoutManager =
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager());

            AutoSwipeUtils.autoSwipeFirstItem(getActivity(), mRecyclerView, "listing_auto_swipe_done",
                    new Runnable() {
                        @Override
                        public void run() {
                            View view = layoutManager.findViewByPosition(0);

                            if (view != null) {
                                mAdapter.openFirstItem((SwipeLayout) view.findViewById(R.id.swipe));
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            View view = layoutManager.findViewByPosition(0);

                            if (view != null) {
                                mAdapter.closeFirstItem((SwipeLayout) view.findViewById(R.id.swipe));
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns -1 before the view exists, the same value the layout manager returns when nothing is
     * visible.
     */
    public int getFirstVisiblePositionOnRecycler() {
        if (mRecyclerView != null) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } else {
            return -1;
        }
    }

    public int getLastVisiblePositionOnRecycler() {
        if (mRecyclerView != null) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        } else {
            return -1;
        }
    }

    public void notifySimilarListingsAdded(final int itemPosition) {
        if (mAdapter != null) {
            mAdapter.updateCarouselPosition(itemPosition);
        }
    }

    public void notifySharingItem(boolean sharing, int position) {
        if (mRecyclerView != null && mAdapter != null) {
            // Only a row currently laid out at that position is updated; an off-screen row gives
            // null, fails the instanceof and is left alone.
            if (mRecyclerView.findViewHolderForAdapterPosition(position)
                    instanceof BaseListingViewHolder) {
                mAdapter.setSharingItem(sharing,
                        (BaseListingViewHolder) mRecyclerView
                                .findViewHolderForAdapterPosition(position));
            }
        }
    }

    public void updateListingClicks(int clicks, int itemPosition) {
        if (mRecyclerView != null && mAdapter != null) {
            // The view holder passed on is null when that row is not laid out.
            mAdapter.setListingsClicks(clicks, itemPosition,
                    mRecyclerView.findViewHolderForAdapterPosition(itemPosition));
        }
    }

    public void setRecommendedVisibility(@Nullable RecyclerView.ViewHolder viewHolder,
                                         @Nullable SimilarListingCarousel similarListingCarousel,
                                         int visibility) {

        if (mRecyclerView != null && mAdapter != null) {

            // With no holder given, the row currently at position 0 is used.
            if (viewHolder == null) {
                viewHolder = (RecyclerView.ViewHolder) mRecyclerView.
                        findViewHolderForAdapterPosition(0);
            }

            // The carousel is attached only if the holder is still at adapter position 0; each
            // holder type hands over its own recommended RecyclerView and uses its own adapter
            // method.
            if (similarListingCarousel != null && viewHolder != null
                    && viewHolder.getAdapterPosition() == 0) {

                if (viewHolder instanceof BaseListingViewHolder) {
                    BaseListingViewHolder newViewHolder = (BaseListingViewHolder) viewHolder;

                    similarListingCarousel
                            .setSimilarListingsRecyclerView(newViewHolder.getRecommendedRecyclerView(),
                                    getContext());

                    mAdapter.setRecommendedVisibility(newViewHolder, visibility);
                } else if (viewHolder instanceof BaseListingViewHolderRedesign) {
                    BaseListingViewHolderRedesign newViewHolder
                            = (BaseListingViewHolderRedesign) viewHolder;

                    similarListingCarousel
                            .setSimilarListingsRecyclerView(newViewHolder.getRecommendedRecyclerView(),
                                    getContext());

                    mAdapter.setRecommendedVisibilityRedesign(newViewHolder, visibility);
                }
            }
        }
    }


    /**
     * Reset the adapter in order to reset the listing list.
     */
    public void resetAdapter() {
        // The next showListingItems builds a new adapter through initializeRecyclerAdapter; until
        // then, the null-checked methods do nothing.
        mAdapter = null;
    }
}
