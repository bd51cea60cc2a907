/*
 * Fetches listing data. requestListingData remembers the request and hands it to the inherited
 * objectRepository. The matching ListingDataResponse later arrives at onListingDataReceived as an
 * EventBus event and passes through processResponseObject. sendObjectToPresenter then posts it on
 * the UI bus between registerBus and unregisterBus.
 */
package com.jalvobex.domain.common.listing;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.request.ListingDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListingDataUseCaseController extends BaseUseCase implements ListingDataUseCase {
    private ListingDataResponse mListingDataResponse = null;
    private ListingDataRequest mListingDataRequest = null;

    public ListingDataUseCaseController(RestDataSource dataSource, EventBus executeNetworkBus, EventBus responseUiBus) {
        super(dataSource, executeNetworkBus, responseUiBus);
    }

    @Override
    public void requestListingData(ListingDataRequest request) {
        // Stored before the repository call so getListingDataRequest returns the latest request.
        mListingDataRequest = request;
        objectRepository(request, mListingDataResponse, ListingDataResponse.class, true);
    }

    @Override
    @Subscribe
    public void onListingDataReceived(ListingDataResponse listingDataResponse) {
        sendObjectToPresenter(processResponseObject(listingDataResponse));
    }

    @Override
    protected void sendObjectToPresenter(Object result) {
        registerBus();
        // The cast assumes processResponseObject returns a ListingDataResponse; any other result
        // throws ClassCastException here.
        sendListingDataToPresenter((ListingDataResponse) result);
        unregisterBus();
    }

    @Override
    public void sendListingDataToPresenter(ListingDataResponse listingDataResponse) {
        mUiBus.post(listingDataResponse);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object request, Object response) {
        // Answers true for every request and response, ignoring both arguments.
        return true;
    }

    @Override
    public ListingDataRequest getListingDataRequest() {
        return mListingDataRequest;
    }
}
