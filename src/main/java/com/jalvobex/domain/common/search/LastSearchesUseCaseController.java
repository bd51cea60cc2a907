/*
 * Keeps a persisted, newest-first list of at most ten recent searches in a file store. A search
 * result becomes a saved entry; adding it reloads the stored list, drops any equal entry, trims
 * the oldest at ten, prepends the new one and writes the list back. The cached field holds
 * whatever was last loaded or built.
 */
package com.jalvobex.domain.common.search;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.util.ArrayList;

public class LastSearchesUseCaseController implements LastSearchesUseCase {

    FilePersistence persistence;
    LastSearches lastSearches;

    public LastSearchesUseCaseController() {
        // The path is read once here, so it must be set on the shared singleton before this
        // controller is created.
        persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());
    }

    @Override
    public void addLastSearch(SearchParameters searchParameter,
    		SearchResponse searchResponse, Country countrySelected) {
    	
    	addToLastSearches(buildNewLastSearch(searchParameter, searchResponse, countrySelected));
    }
    
    @Override
    public LastSearches getLastSearches() {
		// Falls back to the cached field when nothing is stored, and that field is null until an
		// add or a load has run.
		if (persistence.isEntityPersisted(LastSearches.class)) {
			lastSearches = (LastSearches)persistence.loadObject(LastSearches.class);
		}

    	return lastSearches;
    }

    private SavedSearch buildNewLastSearch(SearchParameters searchParameter,
			SearchResponse searchResponse, Country countrySelected) {
    	SavedSearch new_search = new SavedSearch();
		new_search.setStoredSearchID(searchResponse.getSearchID());
		new_search.setNumberOfResults(searchResponse.getTotalResults());
		new_search.setSearchParameters(searchParameter);
		new_search.setDate(RestUtils.getDatePhone());
		new_search.setCountryId(countrySelected.getCountryID());
		return new_search;
	}

    public void addToLastSearches(SavedSearch lastSearch) {
    	
    	initializeLastSearches();
    	
    	if (lastSearches != null && lastSearches.getLastSearches() != null) {
    		// Removing first keeps one copy per search: an entry equal by equals moves to the
    		// front instead of being duplicated. The list also shrinks before the size check, so
    		// moving an existing entry in a full list drops nothing.
    		lastSearches.getLastSearches().remove(lastSearch);
    		lastSearches = addLastSearchToList(lastSearch, lastSearches);
    		persistence.storeObject(lastSearches);
    	}
    }

    public void updateLastSearches(LastSearches lastSearches) {
    	// A null list is ignored; otherwise it replaces the stored one without touching the cached
    	// field.
    	if (lastSearches == null) {
    		return;
        }

    	persistence.storeObject(lastSearches);
    }

	private void initializeLastSearches() {
		if (persistence.isEntityPersisted(LastSearches.class)) {
			lastSearches = (LastSearches)persistence.loadObject(LastSearches.class);
		} else {
			lastSearches = new LastSearches(new ArrayList<SavedSearch>());
		}
	}
	
	private LastSearches addLastSearchToList(SavedSearch lastSearch, LastSearches lastSearches){
		
		if (lastSearches.getLastSearches() == null) {
			lastSearches.setLastSearches(new ArrayList<SavedSearch>());
		} 
		// At exactly ten, the last and oldest entry is dropped before prepending. For example, ten
		// entries plus one new search give ten, with the new one at index 0.
		if (lastSearches.getLastSearches().size() == 10) {
			lastSearches = removeSearchFromEnd(lastSearches);
		}
		 
		lastSearches.getLastSearches().add(0, lastSearch);
		
		return lastSearches;
	}
	
	private LastSearches removeSearchFromEnd(LastSearches lastSearches){
		lastSearches.getLastSearches().remove(lastSearches.getLastSearches().size() - 1);
		return lastSearches;
	}
}
