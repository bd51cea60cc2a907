/*
 * Car version of the shared search controller. Search parameters are passed through
 * SearchParametersCarsUtils, and SearchResponse events received by the subscriber here are handed
 * to the inherited searchReceived handling.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.domain.common.search.SearchUseCaseController;
import com.jalvobex.domain.utils.SearchParametersCarsUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchCarsUseCaseController extends SearchUseCaseController {


    public SearchCarsUseCaseController(RestDataSource restDataSource,
                                       EventBus mBus, EventBus mUiBus) {
        super(restDataSource, mBus, mUiBus);
    }

    @Override
    public SearchParameters processSearchParameters(SearchParameters searchParameters) {

        return SearchParametersCarsUtils.processSearchParameters(searchParameters);
    }

    /**
     * The subscriber is declared in this subclass, and all processing of the response happens in
     * the base class.
     */
    @Subscribe
    public void onSearchReceived(SearchResponse searchResponse) {
        super.searchReceived(searchResponse);
    }

}
