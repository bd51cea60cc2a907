package com.jalvobex.domain.utils;

import com.jalvobex.mobile.model.entities.v4.cars.FilterCars;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.jobs.FilterJobs;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchParametersUtils {

    /**
     * Returns null when there is no location, or when the radius selection is null or 0 and the
     * location is not a geolocation (a geolocation takes the default value); otherwise returns
     * the same radius object.
     */
    static RadiusSearchFilter processRadiusFilter(Location location, RadiusSearchFilter radiusSearch) {
        if (location == null || (!isLocationGeoLocation(location) && radiusSelectedValueIsZero(radiusSearch))) {
            return null;
        }
        if (isLocationGeoLocation(location) && radiusSelectedValueIsZero(radiusSearch)){
            radiusSearch.setSel(radiusSearch.getDef());
        }
        return radiusSearch;
    }

    private static boolean isLocationGeoLocation(Location location) {
        return location.getUserLocation() != null;
    }

    /**
     * A null filter counts as not zero, so with a location a null radius is returned as null.
     */
    private static boolean radiusSelectedValueIsZero(RadiusSearchFilter radiusSearchFilter) {
        return radiusSearchFilter != null && (radiusSearchFilter.getSel() == null || radiusSearchFilter.getSel() == 0);
    }

    /**
     * Acts only when both the apply flag and the search text are set; otherwise the parameters are
     * left as they are.
     */
    protected static void processDetectedSearchParameters(SearchParameters searchParameters) {
        if (searchParameters.getApplyDetectedSearchParameters() != null && searchParameters.getSearchText() != null) {
            if (searchParameters.getApplyDetectedSearchParameters()) {
                //Field searchText must contain null when detected parameters are applied.
                searchParameters.setSearchText(null);
            } else if (searchParameters.getFilters() != null &&
                    searchParameters.getFilters().getLocation() != null &&
                    searchParameters.getFilters().getLocation().getPolygonalLocation() != null) {
                //Detected parameters not applied: keep only the polygonal location in the filters.
                cleanFilterKeepingPolygonalLocation(searchParameters);
            } else {
                //No polygonal location in the filters: drop them.
                searchParameters.setFilters(null);
            }

        }
    }

    /**
     * Replaces the filters with a new one of the same concrete type holding only the polygonal
     * location. Any other filter type keeps its original filters.
     */
    private static void cleanFilterKeepingPolygonalLocation(SearchParameters searchParameters) {
        Location polygonalLocation = new Location();
        polygonalLocation.setPolygonalLocation(searchParameters.getFilters().getLocation().getPolygonalLocation());
        if (searchParameters.getFilters() instanceof FilterCars) {
            FilterCars filters = new FilterCars();
            filters.setLocation(polygonalLocation);
            searchParameters.setFilters(filters);
        } else if (searchParameters.getFilters() instanceof FilterHomes) {
            FilterHomes filters = new FilterHomes();
            filters.setLocation(polygonalLocation);
            searchParameters.setFilters(filters);
        } else if (searchParameters.getFilters() instanceof FilterJobs) {
            FilterJobs filters = new FilterJobs();
            filters.setLocation(polygonalLocation);
            searchParameters.setFilters(filters);
        }
    }

    /**
     * Searches the first saved search parameters with results that were not deep link and have no search text.
     */
    public static SearchParameters getSearchParametersFromLastSearchNotDeeplink(ArrayList<SavedSearch> lastSearches) {
        //Find a search parameters that is not deep link
        SearchParameters searchParametersWithoutDeeplink = null;
        // Walks in list order, skipping deep link sources and searches with text. The first match
        // with results wins. A null list or null search parameters throws.
        for (SavedSearch search : lastSearches) {
            if (!(search.getSearchParameters().getSearchTypeSource() == EnumMobileSearchTypeSource.DEEP_LINK || search.getSearchParameters().getSearchTypeSource() == EnumMobileSearchTypeSource.DEEP_LINK_REFERRAL) && !(search.getSearchParameters().getSearchTypeSource() == EnumMobileSearchTypeSource.DEEP_LINK_EMAIL) && search.getSearchParameters().getSearchText() == null) {
                if (search.getNumberOfResults() > 0) {
                    searchParametersWithoutDeeplink = search.getSearchParameters();
                    break;
                }
            }
        }

        //If none was found, use the first search parameters with results.
        if (searchParametersWithoutDeeplink == null) {
            // Fallback: the first search with results, whatever its source or text.
            for (SavedSearch search : lastSearches) {
                if (search.getNumberOfResults() > 0) {
                    searchParametersWithoutDeeplink = search.getSearchParameters();
                    break;
                }
            }
        }
        if (searchParametersWithoutDeeplink != null) {
            // The chosen parameters are marked as coming from the last search.
            searchParametersWithoutDeeplink.setSearchTypeSource(EnumMobileSearchTypeSource.LAST_SEARCH);
        }

        // Null when the list is empty or no search has results.
        return searchParametersWithoutDeeplink;
    }
}
