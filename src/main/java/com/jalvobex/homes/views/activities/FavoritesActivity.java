/*
 * Favorites screen for this app. It gives the base activity lazily created presenters, the
 * favorites fragment, the detail, native-detail and custom-tab receiver classes, and the share
 * text. Add and remove calls go through getFavoritePresenter, so the presenter exists before it is
 * cast and used. The saved favorites are loaded once the fragment reports it is ready, and
 * response timings from presenters go to the tracking utility.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.fragments.FavoritesFragment;
import com.jalvobex.homes.views.receivers.CustomTabsActionReceiver;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.views.activities.BaseFavoritesActivity;
import com.jalvobex.views.fragments.BaseFavoritesFragment;
import com.jalvobex.views.fragments.BaseFragment;
import com.jalvobex.views.utils.TrackingUtils;

public class FavoritesActivity extends BaseFavoritesActivity {

    @Override
    protected BaseListingPresenter getFavoritePresenter() {
        // Passes this activity twice, where the detail screens pass null as the second argument;
        // the instance is cached, so every caller shares it.
        if (mFavoritesPresenter == null) {
            mFavoritesPresenter = new FavoritesPresenter(this, this, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mFavoritesPresenter;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mLoginPresenter;
    }

    @Override
    protected BaseSharedListingPresenter getSharedSearchesPresenter() {
        if (mSharedPresenter == null) {
            mSharedPresenter = new SharedListingPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mSharedPresenter;
    }

    @Override
    protected BaseTrackDataPresenter getTrackDataPresenter() {
        if (mTrackDataPresenter == null) {
            mTrackDataPresenter = new TrackDataPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mTrackDataPresenter;
    }

    @Override
    protected BaseFavoritesFragment initFragment() {
        // A new fragment instance is returned on each call.
        return new FavoritesFragment();
    }

    @Override
    public boolean addFavorite(Listing listing) {
        // The cast holds because getFavoritePresenter is the only place this class assigns the
        // field, and it always assigns a FavoritesPresenter; the presenter's boolean result is
        // returned unchanged.
        return ((FavoritesPresenter) getFavoritePresenter()).addFavorite(listing);
    }

    @Override
    public boolean removeFavorite(Listing listing) {
        return ((FavoritesPresenter) getFavoritePresenter()).removeFavorite(listing);
    }

    @Override
    protected Class getListingDetailActivityClass() {
        return ListingDetailActivity.class;
    }

    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        if (mConfigurationPresenter == null) {
            // Unlike the about and feedback screens, this configuration presenter also receives
            // the activity itself.
            mConfigurationPresenter = new ConfigurationPresenter(this, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mConfigurationPresenter;
    }

    @Override
    protected Class getCustomTabActionReceiverClass() {
        return CustomTabsActionReceiver.class;
    }

    @Override
    protected String getListingShareMessage() {
        return getString(R.string.share_item_message);
    }

    @Override
    protected Class getNativeDetailActivityClass() {
        return IntermediateDetailActivity.class;
    }

    @Override
    public void onShareListingItem(Object favoriteListing, int clickPosition) {
        // Set before delegating, so the title is already in place when the base share logic runs.
        mMessageTitle = getResources().getString(R.string.share_item_message);
        super.onShareListingItem(favoriteListing, clickPosition);
    }

    /**
     * Loading waits for this callback rather than for activity creation; the fragment argument is
     * ignored.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        ((FavoritesPresenter) getFavoritePresenter()).loadFavorites();
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        TrackingUtils.trackTimingEvent(this, timing);
    }

}
