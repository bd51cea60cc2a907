/*
 * Normalizes home search parameters on a copy. The shared detected-parameter rules run first, then
 * each home filter without a real selection is removed and the range filters get their open ends
 * adjusted. The caller passes a default property type group whose children fill in a group that
 * arrives with none.
 */
package com.jalvobex.domain.utils;

import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;

public class SearchParametersHomesUtils extends SearchParametersUtils {

    /**
     * The filters are cast to FilterHomes. propertyTypeGroup may be null, in which case no
     * property type children are filled in.
     */
    public static SearchParameters processSearchParameters(SearchParameters searchParameters, PropertyTypeGroup propertyTypeGroup) {
        SearchParameters processedSearchParameters = new SearchParameters(searchParameters);
        processDetectedSearchParameters(processedSearchParameters);
        if (processedSearchParameters.getFilters() != null)
            processFilters((FilterHomes) processedSearchParameters.getFilters(), propertyTypeGroup);

        return processedSearchParameters;
    }

    private static void processFilters(FilterHomes filters, PropertyTypeGroup defaultPropertyTypesGroup) {
        // Only a group whose children list is empty takes the default group's children; a group
        // with any children keeps them.
        if (filters.getPropertyTypeGroup() != null && defaultPropertyTypesGroup != null && filters.getPropertyTypeGroup().getPropertyTypeChildren().size() == 0) {
            filters.getPropertyTypeGroup().setPropertyTypeChildren(defaultPropertyTypesGroup.getPropertyTypeChildren());
        }
        // Photo, bathroom and bedroom filters whose selection is null count as unset and are
        // removed.
        if (filters.getOnlyWithPhotos() != null && filters.getOnlyWithPhotos().getSel() == null) {
            filters.setOnlyWithPhotos(null);
        }
        if (filters.getBathroomNumber() != null && filters.getBathroomNumber().getSel() == null) {
            filters.setBathroomNumber(null);
        }
        if (filters.getBedroomNumber() != null && filters.getBedroomNumber().getSel() == null) {
            filters.setBedroomNumber(null);
        }
        // Keywords are removed when the selected elements list is null or empty.
        if (filters.getKeywords() != null && (filters.getKeywords().getElemsSel() == null || filters.getKeywords().getElemsSel().size() == 0)) {
            filters.setKeywords(null);
        }
        // Area and price run before the radius step and the update-date check; neither of them
        // depends on the location.
        processAreaFilter(filters);
        processPriceFilter(filters);
        filters.setRadiusSearch(processRadiusFilter(filters.getLocation(), filters.getRadiusSearch()));
        if (filters.getUpdateDate() != null && filters.getUpdateDate().getSel() == null) {
            filters.setUpdateDate(null);
        }
    }

    private static void processAreaFilter(FilterHomes filters) {
        if (filters.getArea() != null) {
            Integer areaMinSelected = filters.getArea().getMinSel();
            Integer areaMaxSelected = filters.getArea().getMaxSel();
            // Area is dropped when the minimum is null or 0 and the maximum is null or equals
            // getMax(). Otherwise a null minimum takes minDef and a maximum at getMax() becomes
            // null. For example, minSel 50 with maxSel equal to getMax() keeps the filter with
            // only its lower bound.
            if ((areaMinSelected == null || areaMinSelected == 0) && (areaMaxSelected == null || areaMaxSelected.equals(filters.getArea().getMax()))) {
                filters.setArea(null);
            } else {
                if (areaMinSelected == null)
                    filters.getArea().setMinSel(filters.getArea().getMinDef());
                if (areaMaxSelected != null && areaMaxSelected.equals(filters.getArea().getMax()))
                    filters.getArea().setMaxSel(null);
            }
        }
    }

    private static void processPriceFilter(FilterHomes filters) {
        if (filters.getPrice() != null) {
            Long priceMinSelected = filters.getPrice().getMinSel();
            Long priceMaxSelected = filters.getPrice().getMaxSel();
            // Same rule as area on Long values: a selection spanning 0 up to getMax() removes the
            // price filter.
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
