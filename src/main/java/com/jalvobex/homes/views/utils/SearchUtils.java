/*
 * Builds a search title from the homes filters. It starts with the operation type, localized when
 * a string resource of that name exists, then adds either the property group name or the selected
 * child type names. If nothing was added, it falls back to the search text with hyphens turned
 * into spaces.
 */
package com.jalvobex.homes.views.utils;

import android.content.Context;
import android.text.TextUtils;

import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.views.application.BaseApplication;

import java.util.ArrayList;

public class SearchUtils {

    public static String buildTitleFromSearchParamsHomes(SearchParameters searchParameters, Context context, PropertyTypeGroup selectedPropertyType) {
        String searchTitle = "";
        // The filters are cast to FilterHomes, so other filter types throw ClassCastException.
        String operationType = ((FilterHomes) searchParameters.getFilters()).getOperationType().getName();
        if (operationType != null) {
            String operationTypeStringIdentifierString = operationType;
            // Looks up a string resource named exactly like the operation type; getIdentifier
            // returns 0 when no such resource exists.
            int operationTypeStringIdentifierInt = context.getResources().getIdentifier(operationTypeStringIdentifierString, "string", BaseApplication.PACKAGE_NAME);
            if (operationTypeStringIdentifierInt != 0) {
                String operationTypeLocalized = context.getResources().getString(operationTypeStringIdentifierInt);
                searchTitle += operationTypeLocalized;
            } else {
                // With no matching resource, the raw operation name is shown unlocalized.
                searchTitle += operationType;
            }
        }

        //Property Type title generation.
        searchTitle = addPropertyTypesToTitle(((FilterHomes) searchParameters.getFilters()), searchTitle, selectedPropertyType);


        // The fallback runs only when the title is still empty; for example, search text "a-b-c"
        // becomes "a b c".
        if (TextUtils.isEmpty(searchTitle)) {
            if (!TextUtils.isEmpty(searchParameters.getSearchText())) {
                searchTitle = searchParameters.getSearchText().replace("-", " ");
            }
        }
        return searchTitle;
    }

    /**
     * Uses the group name when the group has no children or all of them are selected; otherwise it
     * appends the children's names in lowercase, so children "Flat" and "Loft" give " flat, loft".
     * The leading space is added even to an empty title, and the resulting " " skips the
     * search-text fallback.
     */
    private static String addPropertyTypesToTitle(FilterHomes filterHomes, String searchTitle, PropertyTypeGroup selectedPropertyType) {
        String propertyType;
        if (filterHomes.getPropertyTypeGroup() != null) {
            if (filterHomes.getPropertyTypeGroup().getPropertyTypeChildren() == null || filterHomes.getPropertyTypeGroup().getPropertyTypeChildren().isEmpty() || allPropertyTypesForGroupAreSelected(filterHomes, selectedPropertyType)) {
                //ALL PROPERTY TYPES OF A GROUP SELECTED
                propertyType = filterHomes.getPropertyTypeGroup().getPropertyType().getName();
                if (!TextUtils.isEmpty(propertyType)) {
                    searchTitle += " " + propertyType;
                }
            } else {
                //ONLY SOME PROPERTY TYPES SELECTED
                if (!filterHomes.getPropertyTypeGroup().getPropertyTypeChildren().isEmpty()) {
                    ArrayList<String> propertyTypeChildrenNames = new ArrayList<>();
                    for (PropertyType element : filterHomes.getPropertyTypeGroup().getPropertyTypeChildren()) {
                        propertyTypeChildrenNames.add(element.getName().toLowerCase());
                    }
                    searchTitle += " " + TextUtils.join(", ", propertyTypeChildrenNames);
                }
            }
        }
        return searchTitle;
    }

    /**
     * Returns true when the selected group has children and the filter's group holds
     * the same number of children.
     */
    private static boolean allPropertyTypesForGroupAreSelected(FilterHomes filterHomes, PropertyTypeGroup selectedPropertyType) {
        // The caller reaches this only with a non-empty filter child list. The middle clause stops
        // size() being called on a null filter list, and a selected group of 3 children against 3
        // filter children returns true.
        return selectedPropertyType != null
                && (!(selectedPropertyType.getPropertyTypeChildren() != null  //The selected type is a group
                && (filterHomes.getPropertyTypeGroup().getPropertyTypeChildren() == null)))
                && selectedPropertyType.getPropertyTypeChildren() != null
                && selectedPropertyType.getPropertyTypeChildren().size() == filterHomes.getPropertyTypeGroup().getPropertyTypeChildren().size(); //all selected
    }
}
