/*
 * Prepares homes stored-search requests and relays the server's saved-searches reply to the
 * presenter. Before an ADD request is sent, the parameters of each stored search are rewritten by
 * SearchParametersHomesUtils together with a property type group, while other actions go out
 * unchanged. The reply arrives on the event bus and is processed before it is posted.
 */
package com.jalvobex.domain.homes;

import com.jalvobex.domain.common.search.StoredSearchesUseCaseController;
import com.jalvobex.domain.utils.SearchParametersHomesUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mobile.model.rest.RestDataSource;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoredSearchesHomesUseCaseController extends StoredSearchesUseCaseController {

    public StoredSearchesHomesUseCaseController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    /**
     * propertyTypeGroups is matched to stored searches by index, so for ADD it must hold at least
     * as many entries as there are stored searches or get(i) throws; for example, two searches
     * need groups at index 0 and 1. The list is not read for other actions.
     */
    public void requestStoredSearches(StoredSearchesRequest storedSearchesRequest, List<PropertyTypeGroup> propertyTypeGroups)
    {
        if (storedSearchesRequest.getAction().equals(EnumMobileStoredAction.ADD))
        {
            for (int i = 0; i < storedSearchesRequest.getStoredSearches().size(); i++)
            {
                SearchParameters processedSearchParameters = processSearchParameters(storedSearchesRequest.getStoredSearches().get(i).getSearchParameters(),propertyTypeGroups.get(i));
                storedSearchesRequest.getStoredSearches().get(i).setSearchParameters(processedSearchParameters);
            }
        }

        sendRequest(storedSearchesRequest);
    }

    @Override
    @Subscribe
    public void onStoredSearchesReceived(SavedSearchesResponse searchesResponse){
        sendObjectToPresenter(processResponseObject(searchesResponse));
    }

    @Override
    public SearchParameters processSearchParameters(SearchParameters searchParameters) {
        // Override of the base hook; it passes a null property type group to the homes utility,
        // unlike the two-argument form used for ADD.
        return SearchParametersHomesUtils.processSearchParameters(searchParameters, null);
    }

    public SearchParameters processSearchParameters(SearchParameters searchParameters, PropertyTypeGroup propertyTypeGroup){
        return SearchParametersHomesUtils.processSearchParameters(searchParameters, propertyTypeGroup);
    }
}
