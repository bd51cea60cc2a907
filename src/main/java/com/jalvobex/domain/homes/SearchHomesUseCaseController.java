package com.jalvobex.domain.homes;

import com.jalvobex.domain.common.search.SearchUseCaseController;
import com.jalvobex.domain.utils.SearchParametersHomesUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Homes search controller: processes search parameters with the selected property type group
 * before sending, and hands responses to the shared search logic.
 */
public class SearchHomesUseCaseController extends SearchUseCaseController {

    /**
     * Constructor
     * @param restData RestDataSource
     * @param bus  EventBus
     * @param privBus private EventBus
     */
    public SearchHomesUseCaseController(RestDataSource restData, EventBus bus, EventBus privBus) {
        super(restData, bus, privBus);
    }

    /**
     * Changes the caller's request in place: its search parameters and save-search flag are
     * replaced.
     */
    public void requestSearch(SearchRequest request, PropertyTypeGroup group) {
        //Processing the SearchParameters before sending them in the SearchResquest
        SearchParameters processedParams = processSearchParameters(request.getSearchParameters(), group);

        //Clearing the save search flag before sending the request
        if (request.getSaveSearch() != null && request.getSaveSearch()) {
            request.setSaveSearch(null);
        }

        //Set the processed search parameters to the Search Request
        request.setSearchParameters(processedParams);

        sendRequest(request);
    }


    /**
     * Method to process Search Parameters returning the processed parameters.
     *
     * @param params SearchParameters to process
     * @return SearchParameters filled with the processed information.
     */
    @Override
    public SearchParameters processSearchParameters(SearchParameters params) {
        // Without a group, null is passed as the group to the homes processing.
        return SearchParametersHomesUtils.processSearchParameters(params, null);
    }

    public SearchParameters processSearchParameters(SearchParameters params, PropertyTypeGroup group) {
        return SearchParametersHomesUtils.processSearchParameters(params, group);
    }

    /**
     * Callback to receive the results asynchronously from the network.
     *
     * @param response entity to manage received response from a search webservice call
     */
    @Subscribe
    public void onSearchReceived(SearchResponse response) {
        super.searchReceived(response);
    }

}
