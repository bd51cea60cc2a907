/*
 * Fetches listings similar to a request. requestSimilarListings records the request and calls
 * objectRepository. The SimilarListingsResponse event then reaches onSimilarListingsReceived and
 * is run through processResponseObject. sendObjectToPresenter casts the result and posts it to the
 * UI bus inside a registerBus/unregisterBus pair.
 */
package com.jalvobex.domain.common.listing;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.request.SimilarListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SimilarListingsUseCaseController extends BaseUseCase implements SimilarListingsUseCase {
    private SimilarListingsResponse mSimilarListingsResponse = null;
    private SimilarListingsRequest mSimilarListingsRequest = null;

    public SimilarListingsUseCaseController(RestDataSource dataSource, EventBus executeNetworkBus, EventBus responseUiBus) {
        super(dataSource, executeNetworkBus, responseUiBus);
    }

    @Override
    public void requestSimilarListings(SimilarListingsRequest request) {
        // Kept so getSimilarListingsRequest returns the most recently sent request.
        mSimilarListingsRequest = request;
        objectRepository(request, mSimilarListingsResponse, SimilarListingsResponse.class, true);
    }

    @Override
    @Subscribe
    public void onSimilarListingsReceived(SimilarListingsResponse similarListingsResponse) {
        sendObjectToPresenter(processResponseObject(similarListingsResponse));
    }

    @Override
    protected void sendObjectToPresenter(Object result) {
        registerBus();
        // A result that is not a SimilarListingsResponse makes this cast throw ClassCastException.
        sendSimilarListingsToPresenter((SimilarListingsResponse) result);
        unregisterBus();
    }

    @Override
    public void sendSimilarListingsToPresenter(SimilarListingsResponse similarListingsResponse) {
        mUiBus.post(similarListingsResponse);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object request, Object response) {
        // Unconditionally true; neither the request nor the response is examined.
        return true;
    }

    @Override
    public SimilarListingsRequest getSimilarListingsRequest() {
        return mSimilarListingsRequest;
    }
}
