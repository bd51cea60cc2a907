/*
 * Per-country history of recently used locations: read a country's list or its latest entry, add a
 * location, or erase everything.
 */
package com.jalvobex.domain.common.location;

import com.jalvobex.mobile.model.entities.v4.common.Location;

import java.util.List;

public interface LastLocationsUseCase {
    List<Location> getLastLocationsByCountryID(String countryID);

    void addLastLocations(Location location, String countryID);

    Location getLastLocationByCountry(String countryID);

    boolean removeLocationList();

}
