/*
 * Keeps a per-country list of recently selected cars in file persistence, under the path taken
 * from SingletonCommon. Each add loads the stored LastCars and removes a matching car, meaning one
 * with the same id or the same display name. It then drops the last entry when the list already
 * holds MAX_LAST_PROFESSIONS (8) cars, puts the new car at the front and stores the result. The
 * list is therefore kept most recent first. Reads reload from file when an entry is persisted, and
 * otherwise fall back to the in-memory field.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.domain.Constants;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.cars.AutocompleteCarsResponseCars;
import com.jalvobex.mobile.model.entities.v4.cars.Car;
import com.jalvobex.mobile.model.entities.v4.cars.LastCars;

import java.util.List;

public class LastCarsUseCaseController implements LastCarsUseCase {

    /**
     * Cached history, replaced on each load and set to null by removeCarList.
     */
    LastCars lastCars;
    FilePersistence persistence;

    public LastCarsUseCaseController() {
        // The persistence path is read once, at construction.
        persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());
    }

    public LastCars getLastCars() {
        // With nothing persisted, the held field is returned, which stays null until an add sets
        // it.
        if (persistence.isEntityPersisted(LastCars.class)) {
            lastCars = ((LastCars) persistence.loadObject(LastCars.class));
        }
        return lastCars;
    }

    @Override
    public List<Car> getLastCarsByCountryID(String countryID) {
        lastCars = getLastCars();
        if (lastCars != null) {
            // Null means no history at all, and the country list itself may also be null.
            return lastCars.getLastCarsByCountryID(countryID);
        }
        return null;
    }

    @Override
    public void addLastCars(Car cars, String countryID) {
        if (persistence.isEntityPersisted(LastCars.class)) {
            lastCars = ((LastCars) persistence.loadObject(LastCars.class));
        }
        // With no stored or cached history, addCarsToList starts a fresh LastCars.
        lastCars = addCarsToList(cars, lastCars, countryID);
        persistence.storeObject(lastCars);
    }

    @Override
    public Car getLastCarSelectedByCountry(String countryID) {
        if (persistence.isEntityPersisted(LastCars.class)) {
            lastCars = ((LastCars) persistence.loadObject(LastCars.class));
        }
        if (lastCars != null && lastCars.getLastCarsByCountryID(countryID) != null && lastCars.getLastCarsByCountryID(countryID).size() > 0) {
            // Index 0 holds the most recently added car.
            return lastCars.getLastCarsByCountryID(countryID).get(0);
        }
        return null;
    }

    private LastCars addCarsToList(Car cars, LastCars lastCarsObject, String countryID) {
        if (lastCarsObject == null) {
            lastCarsObject = new LastCars();
        }
        lastCarsObject = removeCar(cars, lastCarsObject, countryID);
        // The size check runs after duplicate removal, so re-adding an existing car never evicts
        // another one. For example, with 8 cars and the new one absent, the last is dropped and
        // the new one inserted, leaving 8.
        if (lastCarsObject.getLastCarsByCountryID(countryID) != null && (lastCarsObject.getLastCarsByCountryID(countryID).size() >= Constants.MAX_LAST_PROFESSIONS)) {
            lastCarsObject = removeCarFromEnd(lastCarsObject, countryID);
        }

        lastCarsObject = addNewCar(cars, lastCarsObject, countryID);
        return lastCarsObject;
    }

    @Override
    public boolean removeCarList() {
        // Memory is cleared first. The method returns false when nothing was persisted.
        lastCars = null;
        if (persistence.isEntityPersisted(LastCars.class)) {
            return persistence.deleteObject(LastCars.class);
        }
        return false;
    }

    /**
     * Elimina el coche de la lista de last car
     */
    private LastCars removeCar(Car car, LastCars listas, String countryID) {

        // Removes at most the first matching car, so any later duplicates stay.
        List<Car> lastLocationsList = listas.getLastCarsByCountryID(countryID);
        if (lastLocationsList == null) {
            return listas;
        }
        for (int i = 0; i < lastLocationsList.size(); i++) {
            Car lastLocation = lastLocationsList.get(i);
            if (areSameCars(lastLocation, car)) {
                lastLocationsList.remove(i);
                break;
            }
        }

        return listas;
    }

    /**
     * Devuelve si el coche seleccionado es el mismo que un coche que
     * existe en la lista
     */
    private boolean areSameCars(Car lastLocation, Car currentLocation) {
        // One match is enough: cars with different ids but equal display names count as the same.
        return sameCarsIDs(lastLocation, currentLocation) || sameCarsName(lastLocation, currentLocation);
    }

    /**
     * Check for same names
     */
    private boolean sameCarsName(Car lastLocation, Car currentLocation) {
        // A null name on the stored car never matches, while the current car's name may be null.
        return lastLocation.getDisplayName() != null && lastLocation.getDisplayName().equals(currentLocation.getDisplayName());
    }

    /**
     * Check if the ids of both Cars match
     */
    private boolean sameCarsIDs(Car lastLocation, Car currentLocation) {
        return (lastLocation.getId() != null && lastLocation.getId().equals(currentLocation.getId()));
    }

    /**
     * Borra la ultima posicion de la lista
     */
    private LastCars removeCarFromEnd(LastCars listas, String countryID) {
        // Drops the oldest entry, since new cars are inserted at the front.
        List<Car> locations = listas.getLastCarsByCountryID(countryID);
        if (locations != null && locations.size() > 0) {
            locations.remove(locations.size() - 1);
        }
        return listas;
    }

    /**
     * Añade el nuevo coche seleccionado como el primer elemento de la lista
     */
    private LastCars addNewCar(Car carsAC, LastCars listas, String countryID) {

        // An existing country list gets the car at index 0. Otherwise a new
        // AutocompleteCarsResponseCars holding only this car is stored under the country key.
        List<Car> Cars = listas.getLastCarsByCountryID(countryID);
        if (Cars != null) {
            Cars.add(0, carsAC);
            return listas;
        }
        AutocompleteCarsResponseCars scarsAC = new AutocompleteCarsResponseCars();
        scarsAC.getCars().add(carsAC);
        listas.getCarsMap().put(countryID, scarsAC);

        return listas;
    }

    /**
     * Repeats the steps of addCarsToList: create if null, remove the duplicate, trim at the limit,
     * insert at the front.
     */
    private LastCars addCarToList(Car car, LastCars lastCarsObject, String countryID) {
        if (lastCarsObject == null) {
            lastCarsObject = new LastCars();
        }
        lastCarsObject = removeCar(car, lastCarsObject, countryID);
        if (lastCarsObject.getLastCarsByCountryID(countryID) != null && (lastCarsObject.getLastCarsByCountryID(countryID).size() >= Constants.MAX_LAST_PROFESSIONS)) {
            lastCarsObject = removeCarFromEnd(lastCarsObject, countryID);
        }

        lastCarsObject = addNewCar(car, lastCarsObject, countryID);
        return lastCarsObject;
    }
}
