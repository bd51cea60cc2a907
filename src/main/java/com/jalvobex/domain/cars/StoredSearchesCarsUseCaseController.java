/*
 * Car version of the stored-searches controller. Parameter processing uses
 * SearchParametersCarsUtils, the same helper as the car search controller. Saved-search responses
 * received by the bus subscriber go through processResponseObject before being sent to the
 * presenter.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.domain.common.search.StoredSearchesUseCaseController;
import com.jalvobex.domain.utils.SearchParametersCarsUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoredSearchesCarsUseCaseController extends StoredSearchesUseCaseController {


    public StoredSearchesCarsUseCaseController(RestDataSource restDataSource, EventBus mBus, EventBus mUiBus) {
        super(restDataSource, mBus, mUiBus);
    }

    @Override
    public SearchParameters processSearchParameters(SearchParameters searchParameters) {
        return SearchParametersCarsUtils.processSearchParameters(searchParameters);
    }

    @Override
    @Subscribe
    public void onStoredSearchesReceived(SavedSearchesResponse savedSearches) {
        // Follows the same order as the other car handlers here: base processing first, then
        // delivery to the presenter.
        sendObjectToPresenter(processResponseObject(savedSearches));
    }
}
