package com.jalvobex.homes.views.fragments;

import android.os.Bundle;
import android.view.View;

import com.jalvobex.homes.views.adapters.MapListingRecyclerAdapter;
import com.jalvobex.views.fragments.BaseNavigationDrawerMapFragment;

import java.util.ArrayList;

/**
 * Drawer of the results map (activity_map, id navigation_drawer_map) that lists the listings of a
 * tapped cluster, in the cards of the map results.
 */
public class NavigationDrawerMapFragment extends BaseNavigationDrawerMapFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    protected void initializeRecyclerAdapter() {
        // The presenter comes with the listings, through setData in showListingItems.
        mAdapter = new MapListingRecyclerAdapter(new ArrayList<>(), null, mListener, mClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }
}
