/*
 * Declares fetching saved searches in two ways: asynchronously, with the response arriving through
 * a callback and handed to the presenter, and as a blocking call that returns it. It also declares
 * storing a response locally.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;

public interface StoredSearchesUseCase {
	public void requestStoredSearches(StoredSearchesRequest storedSearchesRequest);
	
	public SavedSearchesResponse requestStoredSearchesSync();
	
	public boolean storeStoredSearches(SavedSearchesResponse storedSearchesResponse);
	
	public void sendStoredSearchesToPresenter(SavedSearchesResponse storedSearchesResponse);
	
	void onStoredSearchesReceived(SavedSearchesResponse storedSearchesResponse);
}
