/*
 * Contract for keeping a per-country history of selected cars, reading the most recent one, and
 * deleting the history.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.mobile.model.entities.v4.cars.Car;

import java.util.List;

public interface LastCarsUseCase {

    void addLastCars(Car autocompleteCarsAutocomplete, String countryID);

    Car getLastCarSelectedByCountry(String countryID);

    List<Car> getLastCarsByCountryID(String countryID);

    boolean removeCarList();
}
