/*
 * Drawer fragment that lists listings for a map screen in a RecyclerView. The host calls setUp
 * with the drawer container id and its DrawerLayout before openDrawer or closeDrawer. The drawer
 * stays locked closed except while open, and closing it empties the list once a presenter and
 * adapter exist. showListingItems keeps the presenter and has the subclass build a new adapter on
 * every call. setFavoriteItem updates the row and sends a tracking event.
 */
package com.jalvobex.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.BaseMapListingRecyclerAdapter;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNavigationDrawerMapFragment extends Fragment {


    protected OnListingDetailListener mListener;
    protected OnListingClickListener mClickListener;


    private DrawerLayout mDrawerLayout;
    protected RecyclerView mRecyclerView;
    protected BaseMapListingRecyclerAdapter mAdapter;
    private RelativeLayout navDrawerLayout;
    private BaseListingPresenter mPresenter;

    private View mFragmentContainerView;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Casts getActivity() rather than the Context argument; a host lacking either interface
        // throws ClassCastException here.
        mListener = (OnListingDetailListener) getActivity();
        mClickListener = (OnListingClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.fragment_map_navigation_drawer,
                container,
                false);

        // The inflated layout root must be a RelativeLayout for this cast.
        navDrawerLayout = (RelativeLayout) view;

        mRecyclerView = ButterKnife.findById(navDrawerLayout, R.id.recycler_view);
        return navDrawerLayout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The activity's view must contain fragmentId; openDrawer and closeDrawer use the view and
        // drawer stored here, so setUp must run first.
        mFragmentContainerView = getActivity().findViewById(fragmentId);

        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // Locked closed, the drawer cannot be swiped open and opens only through openDrawer; it is
        // unlocked while open so it can be swiped shut.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Relocks the drawer, then clears the list by handing the adapter an empty list
                // with the stored presenter, which needs showListingItems to have run.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                if (mPresenter != null && mAdapter != null) {

                    // Empty the list
                    mAdapter.setData(new ArrayList<>(), mPresenter);

                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView, true);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView, true);
    }

    public void showListingItems(List<Listing> listings, BaseListingPresenter presenter) {
        mPresenter = presenter;
        // Runs on every call, so each result set goes into a freshly built adapter.
        initializeRecyclerAdapter();
        mAdapter.setData(listings, presenter);
        setHasOptionsMenu(true);
    }

    /**
     * Init the basic RecyclerView layout and assign its required values.
     */
    protected void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(onScrollListener);
        initializeRecyclerAdapter();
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
        }
    };

    public void setFavoriteItem(int position, boolean isFavorite) {
        if (mAdapter != null) {
            mAdapter.setFavoriteItem(position, isFavorite);

            // The event label follows the new state: SAVED_FROM_MAP when saved, UNSAVED otherwise.
            // Nothing is tracked while the adapter is null.
            if (isFavorite) {
                TrackingUtils.trackEvent(getActivity(), "ENGAGEMENT", "SEARCH", "SAVED_FROM_MAP");
            } else {
                TrackingUtils.trackEvent(getActivity(), "ENGAGEMENT", "SEARCH", "UNSAVED");
            }
        }
    }

}
