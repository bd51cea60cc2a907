/*
 * Wraps a caller-supplied list of SavedSearch objects, stored by reference without copying, and
 * filters it by country on demand.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import java.util.ArrayList;
import java.util.List;

public class LastSearches {

    private List<SavedSearch> mLastSearches;

    //region Constructors
    public LastSearches(List<SavedSearch> savedSearches){
        this.mLastSearches = savedSearches;
    }
    //endregion

    public List<SavedSearch> getLastSearches() {
        return mLastSearches;
    }

    public void setLastSearches(List<SavedSearch> mLastSearches) {
        this.mLastSearches = mLastSearches;
    }

    /**
     * Builds a new list, in the original order, holding the searches whose country ID equals
     * countryId plus those with no country ID, which match any country. For example, IDs [null,
     * "ES", "FR"] with "ES" give the first two. A null countryId keeps only the null-country
     * entries, and a null list throws.
     */
    public List<SavedSearch> getLastSearchesForCountry(String countryId){

        List<SavedSearch> savedSearchesForCountry = new ArrayList<>();

        for (SavedSearch savedSearch : mLastSearches){

            if ((savedSearch.getCountryId() == null) || (savedSearch.getCountryId().equals(countryId))) {
                savedSearchesForCountry.add(savedSearch);
            }
        }

        return savedSearchesForCountry;
    }


}
