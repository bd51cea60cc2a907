/*
 * Keeps AutocompleteLocationsResponse objects keyed by country ID, starting from an empty HashMap,
 * and looks up one country's location list by that key.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastLocations {
    private Map<String, AutocompleteLocationsResponse> locationsMap;

    public LastLocations(){
        locationsMap = new HashMap<>();
    }

    public Map<String, AutocompleteLocationsResponse> getLocationsMap() {
        return locationsMap;
    }

    public void setLocationsMap(Map<String, AutocompleteLocationsResponse> locationsMap) {
        this.locationsMap = locationsMap;
    }

    /**
     * Returns null, not an empty list, when the key is absent. A key present with a null value
     * passes containsKey and then throws on getLocations.
     */
    public List<Location> getLastLocationsByCountryID(String countryId){
        if (locationsMap.containsKey(countryId))
            return locationsMap.get(countryId).getLocations();
        else
            return null;

    }
}
