/*
 * Keeps the most recent car results per country id in a HashMap. getLastCarsByCountryID returns
 * null, not an empty list, for an unknown country, so callers must check the result.
 */
package com.jalvobex.mobile.model.entities.v4.cars;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastCars {

    private Map<String, AutocompleteCarsResponseCars> carsMap;

    public LastCars() {
        carsMap = new HashMap<>();
    }

    public Map<String, AutocompleteCarsResponseCars> getCarsMap() {
        return carsMap;
    }

    public void setCarsMap(Map<String, AutocompleteCarsResponseCars> carsMap) {
        this.carsMap = carsMap;
    }

    public List<Car> getLastCarsByCountryID(String countryID){

        if(carsMap.containsKey(countryID)){
            return carsMap.get(countryID).getCars();
        }

        return null;

    }



}
