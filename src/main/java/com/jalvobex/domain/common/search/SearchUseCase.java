/*
 * Declares a search round trip: getting a request, sending it, receiving the response, and passing
 * that response on to the presenter.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;

public interface SearchUseCase {
	public SearchRequest getSearchRequest();
	
	void requestSearch(SearchRequest searchRequest);
	
	void sendSearchToPresenter(SearchResponse searchResponse);
	
	void onSearchReceived(SearchResponse searchResponse);
}
