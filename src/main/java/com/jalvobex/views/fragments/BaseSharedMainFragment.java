/*
 * Hosts one child container that shows either the shared listings or an empty-state page.
 * onViewCreated tracks the screen and installs the subclass's shared-list fragment. showShared
 * then switches the container: a null or empty list puts an EmptyTabFragment in it. Otherwise the
 * list fragment receives the listings, and a tracking event fires when the count reaches twice the
 * configured tracking number. Child fragments are found again by tag, so restored instances are
 * reused.
 */
package com.jalvobex.views.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSharedMainFragment extends BaseFragment {

    private static final String SHARED_EMPTY_FRAGMENT_TAG = "EmptySharedFragment";
    private String SHARED_FRAGMENT_TAG = "SharedFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_shared, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingUtils.trackScreen(getActivity(), "SHARED_LISTINGS");
        getBaseSharedFragment();
    }

    /**
     * Finds the list fragment by tag or gets a new one from initFragment. The container is
     * replaced only when that fragment is not visible, so a visible instance is left in place.
     */
    private BaseSharedFragment getBaseSharedFragment() {
        BaseSharedFragment fragment = (BaseSharedFragment) getChildFragmentManager().findFragmentByTag(SHARED_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = initFragment();
        }
        Log.d("Jalvobex", "getBaseSharedFragment fragment.isVisible()?" + fragment.isVisible());
        if (!fragment.isVisible()) {
            getChildFragmentManager().beginTransaction().replace(R.id.framelayout_shared_container,
                    fragment, SHARED_FRAGMENT_TAG).commit();
        }
        return fragment;
    }

    public void showShared(ArrayList<Listing> listings, BaseListingPresenter baseListingPresenter) {
        if (listings == null || listings.size() <= 0) {
            getEmptySharedFragment();
        } else {
            getBaseSharedFragment().showSharedItems(listings, baseListingPresenter);
            trackMaxFavoritesReached(listings, baseListingPresenter);
        }
    }

    /**
     * Content is set before the replace so a newly created fragment has its resource ids when its
     * view is inflated.
     */
    private EmptyTabFragment getEmptySharedFragment() {
        EmptyTabFragment emptyTabFragment = (EmptyTabFragment) getChildFragmentManager().findFragmentByTag(SHARED_EMPTY_FRAGMENT_TAG);
        if (emptyTabFragment == null) {
            emptyTabFragment = new EmptyTabFragment();
        }
        final int emptyTabImageDrawable = R.drawable.list_empty_icon;
        final int emptyTabTitleText = R.string.empty_shared_main_text;
        final int emptyTabSubTitleText = R.string.empty_shared_secondary_text;
        emptyTabFragment.setContent(emptyTabImageDrawable, emptyTabTitleText, emptyTabSubTitleText);
        Log.d("Jalvobex", "getEmptySharedFragment fragment.isVisible()?" + emptyTabFragment.isVisible());
        if (!emptyTabFragment.isVisible()) {
            getChildFragmentManager().beginTransaction().replace(R.id.framelayout_shared_container,
                    emptyTabFragment, SHARED_EMPTY_FRAGMENT_TAG).commit();
        }
        return emptyTabFragment;
    }

    /**
     * Fires the event once the shared count reaches twice the tracking number; a tracking number
     * of 10 gives a threshold of 20, so 20 or more listings send it.
     */
    private void trackMaxFavoritesReached(List<Listing> listings, BaseListingPresenter baseListingPresenter) {
        final Integer trackingNumber = baseListingPresenter.getFavoritesConfiguration().getTrackingNumber();
        final int warningLocalStoredFavorites = trackingNumber * 2;
        final int numberOfSharedItems = listings.size();
        if (warningLocalStoredFavorites <= numberOfSharedItems) {
            TrackingUtils.trackEvent(getActivity(), "storage_interaction", "LISTING", "WARNING_REACHED");
        }
    }

    protected abstract BaseSharedFragment initFragment();

}
