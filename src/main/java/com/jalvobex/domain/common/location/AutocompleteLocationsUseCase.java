/*
 * Contract for location autocomplete: request matches for typed text, receive them through a
 * callback and forward them to a presenter. It also declares a local filter that narrows a
 * location list by text.
 */
package com.jalvobex.domain.common.location;

import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;

import java.util.List;

public interface AutocompleteLocationsUseCase {
    void requestAutocompleteLocations(String textToFind);

    void onAutocompleteLocationsReceived(AutocompleteLocationsResponse autocompleteLocationsResponse);

    void sendAutocompleteLocationsToPresenter(AutocompleteLocationsResponse autocompleteLocationsResponse);

    List<Location> filterLocationsList(List<Location> locations, String textToFilter);
}
