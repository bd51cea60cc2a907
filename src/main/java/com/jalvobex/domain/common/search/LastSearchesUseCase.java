/*
 * Declares the operations for keeping recent searches: turning a finished search and its response
 * into a saved entry, adding a prepared entry, and reading the stored list back.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;

public interface LastSearchesUseCase {
	void addLastSearch(SearchParameters searchParameter, SearchResponse searchResponse, Country countrySelected);

	void addToLastSearches(SavedSearch lastSearch);

    LastSearches getLastSearches();
}
