/*
 * Drives the user's listings screen. Each public action shows loading on the LoadDataView and
 * hands the request to MyListingsUseCase. The result arrives later as a MyListingsResponse on the
 * event bus subscriber. The subscriber hides loading, records response timing and shows any error
 * status. Otherwise it routes by action: GET_USER_LISTINGS delivers the whole list, and any other
 * action reports the status, action and affected listing id. No method here calls register(), so
 * the subscriber receives events only after a caller has registered this presenter.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.response.MyListingsResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingAction;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.MyListingsView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter of the My Listings View.
 */
public class MyListingsPresenter extends Presenter {

    @Inject
    protected MyListingsUseCase mMyListingsController;

    private MyListingsView mMyListingsView;
    protected LoadDataView mLoadDataView;


    /**
     * Results and context go to the MyListingsView, while loading and error display go to the
     * LoadDataView.
     */
    public MyListingsPresenter(MyListingsView view, LoadDataView fragment,BaseDomainComponent baseDomainComponent) {
        mMyListingsView = view;
        mLoadDataView = fragment;

        baseDomainComponent.inject(this);
    }

    @Override
    protected Context getContext() {
        return mMyListingsView.getContext();
    }

    @Subscribe
    public void onReceiveMyListings(MyListingsResponse myListingsResponse) {
        mLoadDataView.hideLoading();

        if (mMyListingsView != null && myListingsResponse != null && myListingsResponse.getStatus() != null) {
            mMyListingsView.trackResponseTiming(myListingsResponse.getStatus().getResponseTimingMillis());
        }

        if (RestUtils.responseWithError(myListingsResponse.getStatus())) {
            mLoadDataView.showError(myListingsResponse.getStatus());
        } else {
            // Every action other than GET_USER_LISTINGS is handled as a change to one listing,
            // whose id is read from the response.
            if (myListingsResponse.getAction() == EnumListingAction.GET_USER_LISTINGS) {
                mMyListingsView.onListingsReceived(myListingsResponse.getListings());
            } else {
                String listingIdFromRequest = getListingIdFromResponse(myListingsResponse);
                mMyListingsView.onListingChange(myListingsResponse.getStatus(), myListingsResponse.getAction(), listingIdFromRequest);
            }
        }
    }

    /**
     * Returns the partner listing id of the first listing, or null when the list is null or empty.
     * For example, listings [A, B] yield A's partner listing id. Protected, so a subclass may
     * override it.
     */
    protected String getListingIdFromResponse(MyListingsResponse myListingsResponse) {
        String listingIdFromRequest = null;
        if(myListingsResponse.getListings() != null && myListingsResponse.getListings().size() !=0 ){
            listingIdFromRequest = myListingsResponse.getListings().get(0).getPartnerListing().getId();
        }
        return listingIdFromRequest;
    }

    /**
     * Only shows loading and forwards the request. The listings come back later through
     * onReceiveMyListings.
     */
    public void loadMyListings(User user) {
        mLoadDataView.showLoading();
        mMyListingsController.requestMyListings(user);
    }

    public void postListing(Listing listing) {
        mLoadDataView.showLoading();
        mMyListingsController.postListing(listing);
    }

    public void updateListing(Listing listing) {
        mLoadDataView.showLoading();
        mMyListingsController.updateListing(listing);
    }

    public void deleteListing(Listing listing) {
        mLoadDataView.showLoading();
        mMyListingsController.deleteListing(listing);
    }

}
