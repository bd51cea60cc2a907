/*
 * Contract for requesting car autocomplete results for a location text and passing the response on
 * to the presenter.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.mobile.model.entities.v4.cars.AutocompleteCarsResponseCars;

public interface AutocompleteCarsUseCase {
	void requestAutocompleteCars(String location) ;
    void sendAutocompleteCarsToPresenter(AutocompleteCarsResponseCars autocompleteCars);
    void onAutocompleteAreasCars(AutocompleteCarsResponseCars autocompleteCars);
}
