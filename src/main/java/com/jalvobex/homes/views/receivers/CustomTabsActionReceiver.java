/*
 * Supplies the favorite and timing hooks of BaseCustomTabsActionReceiver. Adding and removing a
 * favorite both go to one FavoritesPresenter that is created on first use, and response timings
 * are sent to TrackingUtils.
 */
package com.jalvobex.homes.views.receivers;

import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.views.receivers.BaseCustomTabsActionReceiver;
import com.jalvobex.views.utils.TrackingUtils;

public class CustomTabsActionReceiver extends BaseCustomTabsActionReceiver{

    private FavoritesPresenter mFavoritesPresenter;

    @Override
    protected void addFavorite(Listing listing) {
        getFavoritesPresenter().addFavorite(listing);
    }

    @Override
    protected void removeFavorite(Listing listing) {
        getFavoritesPresenter().removeFavorite(listing);
    }

    /**
     * The presenter is built on the first favorite action and reused afterwards, so mContext must
     * already be set by then, because both component lookups read it.
     */
    private FavoritesPresenter getFavoritesPresenter() {
        if (mFavoritesPresenter == null){
            mFavoritesPresenter = new FavoritesPresenter(this,this, HomesApplication.getBaseComponent(mContext),HomesApplication.getComponent(mContext));
        }
        return mFavoritesPresenter;
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        // The cast succeeds only when the application object is a HomesApplication.
        TrackingUtils.trackTimingEvent((HomesApplication)getContext().getApplicationContext(),timing);
    }
}
