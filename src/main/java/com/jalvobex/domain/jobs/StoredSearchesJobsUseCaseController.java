/*
 * Jobs stored-search use case: the base controller's parameter hook is bound to
 * SearchParametersJobsUtils, and saved-searches responses from the event bus are processed and
 * posted to the presenter. Unlike the homes variant, it has no property type group to pair with
 * each search.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.search.StoredSearchesUseCaseController;
import com.jalvobex.domain.utils.SearchParametersJobsUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoredSearchesJobsUseCaseController extends StoredSearchesUseCaseController {

    public StoredSearchesJobsUseCaseController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    @Override
    @Subscribe
    public void onStoredSearchesReceived(SavedSearchesResponse searchesResponse){
        sendObjectToPresenter(processResponseObject(searchesResponse));
    }

    @Override
    public SearchParameters processSearchParameters(SearchParameters searchParameters){
        return SearchParametersJobsUtils.processSearchParameters(searchParameters);
    }
}
