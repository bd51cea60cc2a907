/*
 * Requests, caches, stores and publishes saved searches, and leaves subclasses to decide how
 * search parameters are rewritten before an add. An asynchronous request goes through
 * BaseUseCase's object repository. Its result comes back to sendObjectToPresenter, which caches
 * it, posts it on the UI bus and unregisters the bus. The async, sync and store paths share
 * mSavedSearchesResponse, so it holds whichever response one of them set last.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mobile.model.rest.RestUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class StoredSearchesUseCaseController extends BaseUseCase implements StoredSearchesUseCase {


    protected SavedSearchesResponse mSavedSearchesResponse = null;

    public StoredSearchesUseCaseController(RestDataSource restDataSource, EventBus uiBus,
                                           EventBus bkBus) {
        super(restDataSource, uiBus, bkBus);
    }

    public void requestStoredSearches(StoredSearchesRequest storedSearchesRequest) {
		// Only ADD requests have their parameters rewritten, in place on each saved search. The
		// action must be non-null because equals is called on it.
		if (storedSearchesRequest.getAction().equals(EnumMobileStoredAction.ADD)) {
			for (SavedSearch savedSearch : storedSearchesRequest.getStoredSearches()) {
				savedSearch.setSearchParameters(processSearchParameters(savedSearch.getSearchParameters()));
			}
		}

        sendRequest(storedSearchesRequest);
    }

    protected void sendRequest(StoredSearchesRequest storedSearchesRequest) {
        objectRepository(storedSearchesRequest, mSavedSearchesResponse, SavedSearchesResponse.class, true);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object objResponse,
            Object prefsResponse) {
        // Returns true without merging anything.
        return true;
    }

    protected void sendObjectToPresenter(Object object) {
        // The object is cached before the type check, and unregisterBus runs whether or not
        // anything was posted.
        mSavedSearchesResponse = (SavedSearchesResponse) object;

        if (RestUtils.getCanonicalNameFromObject(object).equals(SavedSearchesResponse.class.getCanonicalName())) {
            sendStoredSearchesToPresenter((SavedSearchesResponse) mSavedSearchesResponse);
        }

        unregisterBus();
    }

    @Override
    public void sendStoredSearchesToPresenter(SavedSearchesResponse storedSearchesResponse) {
		// Post results on the bus to be processed by the presenter
        mUiBus.post(storedSearchesResponse);
    }

    @Override
    public SavedSearchesResponse requestStoredSearchesSync() {
		mSavedSearchesResponse = (SavedSearchesResponse) objectRepositorySync(null, mSavedSearchesResponse, SavedSearchesResponse.class, true);
        return mSavedSearchesResponse;
    }

    @Override
    public boolean storeStoredSearches(SavedSearchesResponse mSavedSearchesResponse) {
        this.mSavedSearchesResponse = mSavedSearchesResponse;
		// The response is cached even if storing fails; the return value is the persistence
		// result.
		boolean result = persistence.storeObject(mSavedSearchesResponse);
		return result;
    }

	public abstract SearchParameters processSearchParameters(SearchParameters searchParameters);
}
