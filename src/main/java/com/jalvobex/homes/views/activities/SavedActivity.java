/*
 * Adapts the shared saved-items screen in BaseSavedActivity to the homes app by supplying its
 * presenters, target classes, pager adapter and share text. Presenters and the adapter are created
 * lazily from the two application components and stored in inherited fields, which are
 * null-checked so any instance already set is kept. Favorite add, remove and load calls are
 * forwarded to the FavoritesPresenter held in the shared field. Clicking a saved search copies its
 * parameters into an intent for the listing results screen, starts it and closes this screen.
 */
package com.jalvobex.homes.views.activities;

import android.content.Intent;
import android.os.Bundle;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.SavedSearchesPresenter;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.views.adapters.SavedViewPagerAdapter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.receivers.CustomTabsActionReceiver;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.views.activities.BaseSavedActivity;
import com.jalvobex.views.adapters.BaseSavedViewPagerAdapter;
import com.jalvobex.views.utils.TrackingUtils;

public class SavedActivity extends BaseSavedActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base onCreate runs first, so any presenter it has already stored is kept by the null
        // checks below rather than replaced.
        super.onCreate(savedInstanceState);

        if (mSavedSearchesPresenter==null)
            mSavedSearchesPresenter = new SavedSearchesPresenter(this,this, HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));

        if (mFavoritesPresenter==null)
            mFavoritesPresenter = new FavoritesPresenter(this,this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));

        // The same creation appears in getSharedSearchesPresenter; whichever runs first builds the
        // instance and the other reuses it.
        if (mSharedPresenter==null)
            mSharedPresenter = new SharedListingPresenter(HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
    }

    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        // The instance is built on first request and cached in the inherited field, so later calls
        // return the same presenter.
        if (mConfigurationPresenter==null)
            mConfigurationPresenter = new ConfigurationPresenter(this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));

        return mConfigurationPresenter;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter==null)
            mLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));

        return mLoginPresenter;
    }

    @Override
    protected BaseSharedListingPresenter getSharedSearchesPresenter() {
        if (mSharedPresenter==null)
            mSharedPresenter = new SharedListingPresenter(HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));

        return mSharedPresenter;
    }

    @Override
    protected Class getListingActivityClass() {
        return ListingResultsActivity.class;
    }

    @Override
    protected Class getSearchActivityClass() {
        return SearchActivity.class;
    }
    @Override
    public Class getSignInActivityClass() {
        return SignInActivity.class;
    }

    @Override
    protected Class getSettingsActivityClass() {
        return SettingsActivity.class;
    }

    @Override
    protected Class getListingDetailActivityClass() {
        return ListingDetailActivity.class;
    }

    @Override
    protected Class getCustomTabActionReceiverClass() {
        return CustomTabsActionReceiver.class;
    }

    @Override
    protected Class getNativeDetailActivityClass()
    {
        return IntermediateDetailActivity.class;
    }

    @Override
    public boolean addFavorite(Listing addListing) {
        // The cast relies on the field holding a FavoritesPresenter, as onCreate creates when the
        // field is empty; the boolean is whatever the presenter returns.
        return ((FavoritesPresenter)mFavoritesPresenter).addFavorite(addListing);
    }

    @Override
    public boolean removeFavorite(Listing listing) {
        return ((FavoritesPresenter)mFavoritesPresenter).removeFavorite(listing);
    }

    @Override
    protected String getListingShareMessage() {
        return getString(R.string.share_item_message);
    }

    @Override
    protected BaseSavedViewPagerAdapter getViewPagerAdapter() {
        // The adapter is built once and reused, so repeated calls give the same adapter over the
        // same fragment manager.
        if (mSavedViewPagerAdapter ==null)
            mSavedViewPagerAdapter = new SavedViewPagerAdapter(getSupportFragmentManager(), 2);
        return mSavedViewPagerAdapter;
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming responseTiming) {
        TrackingUtils.trackTimingEvent(this,responseTiming);
    }

    @Override
    public void loadFavorites() {
        ((FavoritesPresenter)mFavoritesPresenter).loadFavorites();
    }

    @Override
    protected void savedSearchClicked(int position)
    {

        // The position indexes mSavedSearches directly, so it must be within the list's bounds or
        // the lookup throws.
        SearchParameters mSearchParameters = mSavedSearches.get(position).getSearchParameters();
        // The type source is set on the parameters before the intent is built, so the parameters
        // placed in the intent carry it.
        setSearchParamsTypeSource(mSearchParameters);
        Intent listingActivityIntent = buildIntentForListingActivity(position,mSearchParameters);
        // Besides what buildIntentForListingActivity adds, the parameters are stored under the
        // "search_parameters" extra for the results screen.
        listingActivityIntent.putExtra("search_parameters",mSearchParameters);

        startActivity(listingActivityIntent);
        // Finishing removes this screen, so going back from the results does not return here.
        finish();
    }


}
