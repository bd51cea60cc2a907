/*
 * Keeps a per-country history of recently chosen locations in one LastLocations object saved
 * through FilePersistence. Read methods reload the object from the file when one exists and
 * otherwise fall back to the in-memory field, so the field acts as a cache that removeLocationList
 * also clears. addLastLocations works on the loaded object in a fixed order: drop an earlier copy
 * of the location, trim the oldest entry when eight remain, insert the new one at the front, then
 * write the whole object back. The newest location therefore sits at index zero.
 */
package com.jalvobex.domain.common.location;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.common.LastLocations;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;

import java.util.List;

public class LastLocationsUseCaseController implements LastLocationsUseCase {
    LastLocations lastLocations;
    /**
     * The storage path is read from SingletonCommon once, when the controller is constructed.
     */
    FilePersistence persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());

    private LastLocations getLastLocations() {
        // Without a saved file the field is returned as is, which may be null or an object kept
        // from an earlier call.
        if (persistence.isEntityPersisted(LastLocations.class)) {
            lastLocations = (LastLocations) persistence.loadObject(LastLocations.class);
        }
        return lastLocations;
    }

    @Override
    public List<Location> getLastLocationsByCountryID(String countryID) {
        lastLocations = getLastLocations();
        if (lastLocations != null) {
            return lastLocations.getLastLocationsByCountryID(countryID);
        }
        // Null when no history object exists at all.
        return null;
    }

    @Override
    public void addLastLocations(Location location, String countryID) {
        if (persistence.isEntityPersisted(LastLocations.class)) {
            lastLocations  = (LastLocations) persistence.loadObject(LastLocations.class);
        }
        lastLocations = addLocationToList(location, lastLocations, countryID);
        persistence.storeObject(lastLocations);
    }

    private LastLocations addLocationToList(Location location, LastLocations lastLocations, String countryID) {
        if (lastLocations == null) {
            lastLocations = new LastLocations();
        }
        // Removing a duplicate first moves a re-chosen location to the front instead of listing it
        // twice, and it affects the size check. With eight entries, one of which matches the new
        // location, the list drops to seven and nothing is trimmed. With eight distinct entries,
        // the last one is removed and the new one inserted, so the list stays at eight.
        lastLocations = removeLocation(location, lastLocations, countryID);
        if (lastLocations.getLastLocationsByCountryID(countryID) != null && lastLocations.getLastLocationsByCountryID(countryID).size() >= 8) {
            lastLocations = removeLocationFromEnd(lastLocations, countryID);
        }
        lastLocations = addNewLocation(location, lastLocations, countryID);
        return lastLocations;
    }

    private LastLocations removeLocation(Location location, LastLocations lastLocations, String countryID) {
        List<Location> lastLocationsList = lastLocations.getLastLocationsByCountryID(countryID);
        if (lastLocationsList != null) {
            // Only the first match is removed, because the loop returns as soon as it finds one.
            // The removal acts on the list the getter returns, and nothing is written back into
            // lastLocations.
            for (int i = 0; i < lastLocationsList.size(); i++) {
                Location item = lastLocationsList.get(i);
                if (areSameLocations(item, location)) {
                    lastLocationsList.remove(i);
                    return lastLocations;
                }
            }
        }
        return lastLocations;
    }

    /**
     * Two locations match when they share a non-null id and the same type, or when both carry a
     * user location and their geoposition addresses are equal, with the existing address non-null.
     */
    private boolean areSameLocations(Location currentLocationItem, Location locationToAdd) {
        return sameLocationIDs(currentLocationItem, locationToAdd) || sameCoordinatesAddress(currentLocationItem, locationToAdd);
    }

    private boolean sameCoordinatesAddress(Location currentLocationItem, Location locationToAdd) {
        return currentLocationItem.getUserLocation() != null && currentLocationItem.getUserLocation().getGeopositionAddress() != null && locationToAdd.getUserLocation() != null && currentLocationItem.getUserLocation().getGeopositionAddress().equals(locationToAdd.getUserLocation().getGeopositionAddress());
    }

    private boolean sameLocationIDs(Location currentLocationItem, Location locationToAdd) {
        return currentLocationItem.getId() != null && currentLocationItem.getId().equals(locationToAdd.getId()) && currentLocationItem.getType() == locationToAdd.getType();
    }

    private LastLocations removeLocationFromEnd(LastLocations lastLocations, String countryID) {
        List<Location> lastLocationList = lastLocations.getLastLocationsByCountryID(countryID);
        if (lastLocationList != null && lastLocationList.size() > 0) {
            lastLocationList.remove(lastLocationList.size() - 1);
        }
        return lastLocations;
    }

    private LastLocations addNewLocation(Location location, LastLocations lastLocations, String countryID) {
        // A missing country list is created by wrapping the location in a new
        // AutocompleteLocationsResponse and storing that in the locations map under countryID.
        List<Location> lastLocationList = lastLocations.getLastLocationsByCountryID(countryID);
        if (lastLocationList != null) {
            lastLocationList.add(0, location);
        } else {
            AutocompleteLocationsResponse autocompleteLocationsResponse = new AutocompleteLocationsResponse();
            autocompleteLocationsResponse.getLocations().add(location);
            lastLocations.getLocationsMap().put(countryID, autocompleteLocationsResponse);
        }
        return lastLocations;
    }

    @Override
    public Location getLastLocationByCountry(String countryID){
        if (persistence.isEntityPersisted(LastLocations.class)){
            lastLocations = (LastLocations) persistence.loadObject(LastLocations.class);
        }
        if (lastLocations != null && lastLocations.getLastLocationsByCountryID(countryID) != null && lastLocations.getLastLocationsByCountryID(countryID).size() > 0) {
            return (lastLocations.getLastLocationsByCountryID(countryID).get(0));
        } else {
            return null;
        }
    }

    @Override
    public boolean removeLocationList() {
        // Clearing the cache matters because the readers fall back to this field when no file
        // exists; without it the erased history would still be returned.
        lastLocations = null;
        if (persistence.isEntityPersisted(LastLocations.class)){
            // Deletes the persisted file; returns false when no file exists.
            return persistence.deleteObject(LastLocations.class);
        }
        return false;
    }
}
