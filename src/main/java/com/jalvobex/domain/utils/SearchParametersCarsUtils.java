/*
 * Normalizes car search parameters on a copy made by the SearchParameters copy constructor. The
 * shared detected-parameter rules run first, then each car filter that holds no real selection is
 * removed or adjusted. Filter steps run in a fixed order: price, mileage, year, fuels, photo flag,
 * radius, then update date. Each range filter is dropped when its selection covers the full range;
 * otherwise its open ends are filled in or cleared.
 */
package com.jalvobex.domain.utils;

import com.jalvobex.mobile.model.entities.v4.cars.FilterCars;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;

import java.util.ArrayList;

public class SearchParametersCarsUtils extends SearchParametersUtils {

    /**
     * Detected parameters are processed first because they may replace the filters or set them to
     * null, and the null check below depends on that. The cast requires the filters to be
     * FilterCars.
     */
    public static SearchParameters processSearchParameters(SearchParameters searchParameters) {
        SearchParameters processedSearchParameters = new SearchParameters(searchParameters);
        processDetectedSearchParameters(processedSearchParameters);
        if (processedSearchParameters.getFilters() != null) {
            processFilters((FilterCars) processedSearchParameters.getFilters());
        }
        return processedSearchParameters;
    }

    private static void processFilters(FilterCars filters) {
        processPriceFilter(filters);
        processMileageFilter(filters);
        processYearFilter(filters);
        processFuelsFilter(filters);
        // A photo-only flag whose selection is null counts as unset and is removed; update date
        // below follows the same rule.
        if (filters.getOnlyWithPhotos() != null && filters.getOnlyWithPhotos().getSel() == null) {
            filters.setOnlyWithPhotos(null);
        }
        // The radius becomes null when there is no location; with a location, an unset radius is
        // kept only for a geolocation, which falls back to the radius default.
        filters.setRadiusSearch(processRadiusFilter(filters.getLocation(), filters.getRadiusSearch()));
        if (filters.getUpdateDate() != null && filters.getUpdateDate().getSel() == null) {
            filters.setUpdateDate(null);
        }
    }

    /**
     * Replaces the fuel list with only the selected fuels, or with an empty list when none is
     * selected.
     */
    private static void processFuelsFilter(FilterCars filters) {
        if (filters.noneFuelsSelected()) {
            filters.setFuels(new ArrayList<>());
        } else {
            filters.setFuels(filters.getSelectedFuels());
        }
    }

    private static void processMileageFilter(FilterCars filters) {
        if (filters.getMileage() != null) {
            Long mileageMinSelected = filters.getMileage().getMinSel();
            Long mileageMaxSelected = filters.getMileage().getMaxSel();
            // Mileage is dropped when the minimum is null or 0 and the maximum is null or equals
            // getMax(); for example, minSel 0 with maxSel equal to getMax() removes it. Otherwise
            // a missing minimum takes minDef, and a maximum equal to getMax() becomes null,
            // leaving the top open.
            if ((mileageMinSelected == null || mileageMinSelected == 0) && (mileageMaxSelected == null || mileageMaxSelected.equals(filters.getMileage().getMax()))) {
                filters.setMileage(null);
            } else {
                if (mileageMinSelected == null)
                    filters.getMileage().setMinSel(filters.getMileage().getMinDef());
                if (mileageMaxSelected != null && mileageMaxSelected.equals(filters.getMileage().getMax()))
                    filters.getMileage().setMaxSel(null);
            }
        }
    }

    private static void processYearFilter(FilterCars filters) {
        if (filters.getYear() != null) {
            Long yearMinSelected = filters.getYear().getMinSel();
            Long yearMaxSelected = filters.getYear().getMaxSel();
            // Year reverses the open end. The filter is dropped when the minimum is null or equals
            // getMin() and the maximum is null or equals getMax(). Otherwise a minimum equal to
            // getMin() is cleared and a missing maximum takes getMax(); for example, minSel equal
            // to getMin() with maxSel 2015 keeps only the upper bound.
            if ((yearMinSelected == null || yearMinSelected.equals(filters.getYear().getMin())) && (yearMaxSelected == null || yearMaxSelected.equals(filters.getYear().getMax()))) {
                filters.setYear(null);
            } else {
                if (yearMinSelected != null && yearMinSelected.equals(filters.getYear().getMin()))
                    filters.getYear().setMinSel(null);
                if (yearMaxSelected == null)
                    filters.getYear().setMaxSel(filters.getYear().getMax());
            }
        }
        // Fallback: a year filter left with neither end set gets both default ends.
        if (filters.getYear() != null && filters.getYear().getMaxSel() == null && filters.getYear().getMinSel() == null) {
            filters.getYear().setMinSel(filters.getYear().getMinDef());
            filters.getYear().setMaxSel(filters.getYear().getMaxDef());
        }
    }

    private static void processPriceFilter(FilterCars filters) {
        if (filters.getPrice() != null) {
            Long priceMinSelected = filters.getPrice().getMinSel();
            Long priceMaxSelected = filters.getPrice().getMaxSel();
            // Same rule as mileage: dropped when the selection spans 0 up to getMax(); otherwise a
            // null minimum takes minDef and a maximum at getMax() is cleared.
            if ((priceMinSelected == null || priceMinSelected == 0) && (priceMaxSelected == null || priceMaxSelected.equals(filters.getPrice().getMax()))) {
                filters.setPrice(null);
            } else {
                if (priceMinSelected == null)
                    filters.getPrice().setMinSel(filters.getPrice().getMinDef());
                if (priceMaxSelected != null && priceMaxSelected.equals(filters.getPrice().getMax()))
                    filters.getPrice().setMaxSel(null);
            }
        }
    }

}
