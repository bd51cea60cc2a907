/*
 * Keeps profession autocomplete replies in memory, keyed by a country ID string, so the last
 * professions for a country can be looked up again. The map starts empty, and its setter swaps the
 * whole map.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastProfessions {

    private Map<String, AutocompleteProfessionsResponseJobs> locationsMap;

    public LastProfessions() {
        this.locationsMap = new HashMap<>();
    }

    public Map<String, AutocompleteProfessionsResponseJobs> getProfessionsMap() {
        return locationsMap;
    }

    public void setProfessionsMap(Map<String, AutocompleteProfessionsResponseJobs> locationsMap) {
        this.locationsMap = locationsMap;
    }

    /**
     * Returns null for an unknown key. For a known key it returns that reply's own list, not a
     * copy.
     */
    public List<ProfessionJobs> getLastProfessionsByCountryID(String countryID){
        if(locationsMap.containsKey(countryID)){
            return locationsMap.get(countryID).getProfessions();
        }
        return null;
    }
}
