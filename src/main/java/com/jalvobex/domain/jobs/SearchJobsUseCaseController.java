/*
 * Jobs search use case: parameters are prepared by SearchParametersJobsUtils, and search responses
 * from the event bus are handed to the shared searchReceived handling in SearchUseCaseController.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.search.SearchUseCaseController;
import com.jalvobex.domain.utils.SearchParametersJobsUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchJobsUseCaseController extends SearchUseCaseController {

    public SearchJobsUseCaseController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    @Override
    public SearchParameters processSearchParameters(SearchParameters searchParameters) {
        return SearchParametersJobsUtils.processSearchParameters(searchParameters);
    }

    @Subscribe
    public void onSearchReceived(SearchResponse searchResponse){
        super.searchReceived(searchResponse);
    }
}
