/*
 * Normalizes job search parameters on a copy. After the shared detected-parameter rules, it
 * adjusts the radius against the location and removes an unset update date or an empty keyword
 * selection. The filters are handled through the common Filters type, so no cast is needed.
 */
package com.jalvobex.domain.utils;

import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;

public class SearchParametersJobsUtils extends SearchParametersUtils {


    public static SearchParameters processSearchParameters(SearchParameters searchParameters) {
        SearchParameters processedSearchParameters = new SearchParameters(searchParameters);
        processDetectedSearchParameters(processedSearchParameters);
        if (processedSearchParameters.getFilters() != null) {
            processFilters(processedSearchParameters.getFilters());
        }
        return processedSearchParameters;
    }

    private static void processFilters(Filters filters) {
        // The radius becomes null when there is no location, or when it has no nonzero selection
        // and the location is not a geolocation.
        filters.setRadiusSearch(processRadiusFilter(filters.getLocation(), filters.getRadiusSearch()));
        if (filters.getUpdateDate() != null && filters.getUpdateDate().getSel() == null) {
            filters.setUpdateDate(null);
        }

        // Keywords are removed when the selected elements list is null or empty.
        if (filters.getKeywords() != null &&
                (filters.getKeywords().getElemsSel() == null || filters.getKeywords().getElemsSel().size() == 0)) {
            filters.setKeywords(null);
        }
    }

}
