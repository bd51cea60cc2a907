/*
 * Hosts the favorites screen and swaps its container between a list fragment from the subclass's
 * initFragment and an EmptyTabFragment, each found again by its own tag. onViewCreated records the
 * FAVORITES screen, installs the list fragment and then signals readiness to the Activity, which
 * must implement both listener interfaces. showFavorites picks empty or list content from the data
 * and records an event when the count reaches the configured number. Item updates and progress
 * toggles go to the list fragment. Apart from showHideProgress, each of them passes through
 * getBaseFavoritesFragment, which reinstalls the list when it is not visible.
 */
package com.jalvobex.views.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFavoritesMainFragment extends BaseFragment {


    /**
     * The tags let each child be looked up again after a commit instead of being held in a field.
     */
    private static final String FAVORITES_EMPTY_FRAGMENT_TAG = "EmptyFavoritesFragment";
    protected static final String FAVORITES_FRAGMENT_TAG = "FavoritesFragment";

    private OnListingDetailListener mListener;
    private OnRedesignListener mRedesignListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_favorites, container, false);
        ButterKnife.bind(this,view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TrackingUtils.trackScreen(getActivity(), "FAVORITES");
        Log.d("Jalvobex", "onViewCreated BaseFavoritesMainFragment ");
        // Installing the list first means showHideProgress, which only looks the list up by tag,
        // finds it before any data arrives.
        getBaseFavoritesFragment();
        mListener.onFragmentReady(BaseFavoritesMainFragment.this);

    }

    public void showFavorites(ArrayList<Listing> favoriteItems, BaseListingPresenter baseListingPresenter) {
        // Null and empty lists both show the empty screen and skip the limit tracking.
        if (favoriteItems == null || favoriteItems.size() <= 0) {
            getEmptyFavoritesFragment();
        } else {
            BaseFavoritesFragment fragment = getBaseFavoritesFragment();
            fragment.showFavoritesItems(favoriteItems, baseListingPresenter);
            trackMaxFavoritesReached(favoriteItems, baseListingPresenter);
        }


    }

    protected abstract BaseFavoritesFragment initFragment();


    private BaseFavoritesFragment getBaseFavoritesFragment() {
        // The commit is executed at once, so a fragment committed moments ago is found by tag.
        // replace() runs only when the fragment is not visible, so repeated calls do
        // not re-add it.
        BaseFavoritesFragment fragment = (BaseFavoritesFragment) getChildFragmentManager().findFragmentByTag(FAVORITES_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = initFragment();
        }
        Log.d("Jalvobex", "getBaseFavoritesFragment fragment.isVisible()?" + fragment.isVisible());


        if (!fragment.isVisible()) {
            getChildFragmentManager().beginTransaction().replace(R.id.framelayout_favorites_container, fragment, FAVORITES_FRAGMENT_TAG).commit();
            getChildFragmentManager().executePendingTransactions();
        }
        return fragment;
    }

    /**
     * Content is set again on every call, even for a reused fragment. No
     * executePendingTransactions follows the commit here, so the replace runs later, and until
     * then a lookup by the empty tag can still return null.
     */
    private EmptyTabFragment getEmptyFavoritesFragment() {
        EmptyTabFragment fragment = (EmptyTabFragment) getChildFragmentManager().findFragmentByTag(FAVORITES_EMPTY_FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new EmptyTabFragment();
        }
        fragment.setContent(R.drawable.favorites_empty_icon, R.string.empty_favorites_main_text, R.string.empty_favorites_secondary_text);
        Log.d("Jalvobex", "getEmptyFavoritesFragment fragment.isVisible()?" + fragment.isVisible());

        if (!fragment.isVisible()) {
            getChildFragmentManager().beginTransaction().replace(R.id.framelayout_favorites_container, fragment, FAVORITES_EMPTY_FRAGMENT_TAG).commit();
        }
        return fragment;

    }

    /**
     * Fires on each showFavorites call while the count is at or above the configured number. With
     * a tracking number of 20, a 20-item list sends the event and a 19-item list does not.
     */
    private void trackMaxFavoritesReached(List<Listing> favoriteItems, BaseListingPresenter baseListingPresenter) {
        if (baseListingPresenter.getFavoritesConfiguration().getTrackingNumber() <= favoriteItems.size())
            TrackingUtils.trackEvent(getActivity(), "storage_interaction", "LISTING", "WARNING_REACHED");
    }


    public void showHideProgress(boolean show) {
        // Uses only a lookup by tag, so while the empty fragment has replaced the list, the toggle
        // is dropped.
        BaseFavoritesFragment fragment = (BaseFavoritesFragment) getChildFragmentManager().findFragmentByTag(FAVORITES_FRAGMENT_TAG);
        if (fragment != null) {
            fragment.showHideProgress(show);
        }
    }

    public void notifyItemInserted(int position, Listing favoriteItem) {
        // Because this goes through getBaseFavoritesFragment, an update that arrives while the
        // empty screen shows first swaps the list fragment back in.
        BaseFavoritesFragment fragment = getBaseFavoritesFragment();
        if (fragment != null) {
            fragment.notifyItemInserted(position, favoriteItem);
        }
    }

    public void removeFavoriteItem(int position) {
        BaseFavoritesFragment fragment = getBaseFavoritesFragment();
        if (fragment != null) {
            fragment.removeItem(position);
        }
    }

    public void setFavoriteListingItem(int position, boolean isFavorite) {
        BaseFavoritesFragment fragment = getBaseFavoritesFragment();
        if (fragment != null) {
            fragment.setFavoriteItem(position, isFavorite);
        }
    }


    public void notifySharingItem(boolean isSharing, int position) {
        BaseFavoritesFragment fragment = getBaseFavoritesFragment();
        if (fragment != null) {
            fragment.notifySharingItem(isSharing, position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnListingDetailListener) activity;
            mRedesignListener = (OnRedesignListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener and OnRedesignListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both listeners are cleared, so no reference to the Activity outlives detachment.
        mListener = null;
        mRedesignListener = null;
    }
}
