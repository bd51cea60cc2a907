/*
 * Shows a favorites list in a RecyclerView whose adapter a subclass supplies through initAdapter.
 * onAttach takes the Activity as both listeners, and onCreateView binds the list and the progress
 * bar. onViewCreated then installs the layout manager and adapter before telling the listener the
 * fragment is ready. Item changes are forwarded to the adapter, cast to
 * BaseListingRecyclerAdapter, and skipped while no adapter exists. The first data load also hands
 * open and close actions for the first row to AutoSwipeUtils.
 */
package com.jalvobex.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.BaseListingRecyclerAdapter;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.utils.UI.AutoSwipeUtils;
import com.jalvobex.views.utils.Utils;

import java.util.ArrayList;

public abstract class BaseFavoritesFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    protected ProgressBar mProgressBar;
    protected OnListingDetailListener mListener;
    protected OnRedesignListener mRedesignListener;

    protected RecyclerView.Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ButterKnife.bind(this,view);

        mRecyclerView = ButterKnife.findById(view, R.id.recycler_view);
        mProgressBar = ButterKnife.findById(view,R.id.search_progress);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRecyclerView();
        // mListener was set in onAttach, which runs earlier; the adapter is already attached by
        // the time the listener hears the fragment is ready.
        mListener.onFragmentReady(BaseFavoritesFragment.this);

    }



    /**
     * Must assign mAdapter a BaseListingRecyclerAdapter, because the item methods cast it. If
     * mAdapter is left null, setAdapter receives null and every item method does nothing.
     */
    protected abstract void initAdapter();

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        initAdapter();

        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnListingDetailListener) activity;
            mRedesignListener = (OnRedesignListener) activity;
        } catch (ClassCastException e) {
            // The Activity has to implement both interfaces; if either cast fails, attachment
            // stops with this message.
            throw new ClassCastException(activity.toString() + " must implement OnListingListener and OnRedesignListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void removeItem(int position) {

        if (mAdapter!=null){
            ((BaseListingRecyclerAdapter) mAdapter).removeItem(position);
        }
    }

    public void insertItem(int position, Listing listing) {
        if (mAdapter!=null){
            ((BaseListingRecyclerAdapter) mAdapter).insertItem(position, listing);
        }
    }

    public void setFavoriteItem(int position, boolean isFavorite) {
        if (mAdapter!=null){
            ((BaseListingRecyclerAdapter) mAdapter).setFavoriteItem(position, isFavorite);
        }
    }

    public void notifyItemChanged(int position) {
        if (mAdapter!=null){
            mAdapter.notifyItemChanged(position);
        }
    }

    public void notifyItemInserted(int position, Listing favoriteItem) {
        if (mAdapter!=null){
            ((BaseListingRecyclerAdapter) mAdapter).insertItem(position,favoriteItem);
            // Unlike insertItem, this scrolls so the newly inserted row comes into view.
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    public abstract void notifySharingItem(boolean isSharing, int position);

    public void showHideProgress(boolean show) {
        Utils.showHideViews(show, mProgressBar, mRecyclerView);
    }

    public void showFavoritesItems(ArrayList<Listing> favoriteItems, BaseListingPresenter baseListingPresenter) {
        // Fills only an empty adapter. Once rows exist, later calls are ignored, and changes must
        // come through the insert, remove and favorite methods.
        if (mAdapter!=null && ((BaseListingRecyclerAdapter) mAdapter).getItemCount()==0) {
            ((BaseListingRecyclerAdapter) mAdapter).setData(favoriteItems, baseListingPresenter, true);
            swipeFirstItem();
        }
    }

    /**
     * Both runnables look up row 0 only when they run, so they act on whatever view holds it then,
     * and they do nothing if it is not laid out.
     */
    protected void swipeFirstItem() {
        final LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
        final Runnable open = new Runnable() {
            @Override
            public void run() {
                View view = layoutManager.findViewByPosition(0);
                if (view != null) {
                    ((BaseListingRecyclerAdapter) mAdapter).openFirstItem((SwipeLayout) view.findViewById(R.id.swipe));
                }
            }
        };

        final Runnable close = new Runnable() {
            @Override
            public void run() {
                View view = layoutManager.findViewByPosition(0);

                if (view != null) {
                    ((BaseListingRecyclerAdapter) mAdapter).closeFirstItem((SwipeLayout) view.findViewById(R.id.swipe));
                }
            }
        };
        AutoSwipeUtils.autoSwipeFirstItem(getActivity(), mRecyclerView, "favorites_auto_swipe_done", open, close);
    }

    protected boolean isRedesign(){
        // Valid only after onAttach has set mRedesignListener.
        return mRedesignListener.onGetRedesign();
    }
}
