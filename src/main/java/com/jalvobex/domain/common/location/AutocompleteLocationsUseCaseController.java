/*
 * Location autocomplete. requestAutocompleteLocations sends the typed text itself as the request
 * through objectRepository. The AutocompleteLocationsResponse comes back via the EventBus
 * subscriber, passes through processResponseObject, and is posted on the UI bus, after which the
 * bus is unregistered. filterLocationsList works separately on an already loaded list and uses no
 * bus.
 */
package com.jalvobex.domain.common.location;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutocompleteLocationsUseCaseController extends BaseUseCase implements AutocompleteLocationsUseCase {
    private AutocompleteLocationsResponse autocompleteLocations = null;

    public AutocompleteLocationsUseCaseController(RestDataSource dataSource, EventBus executeNetworkBus, EventBus responseUiBus) {
        super(dataSource, executeNetworkBus, responseUiBus);
    }

    @Override
    public void requestAutocompleteLocations(String value) {
        // Cleared first, so objectRepository always receives null as its second argument.
        autocompleteLocations = null;
        objectRepository(value, autocompleteLocations, AutocompleteLocationsResponse.class, true);
    }

    @Override
    @Subscribe
    public void onAutocompleteLocationsReceived(AutocompleteLocationsResponse autocompleteLocationsResponse) {
        sendObjectToPresenter(processResponseObject(autocompleteLocationsResponse));
    }

    @Override
    protected void sendObjectToPresenter(Object result) {
        sendAutocompleteLocationsToPresenter((AutocompleteLocationsResponse) result);
        unregisterBus();
    }

    @Override
    public void sendAutocompleteLocationsToPresenter(AutocompleteLocationsResponse autocompleteLocationsResponse) {
        mUiBus.post(autocompleteLocationsResponse);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object request, Object response) {
        return true;
    }

    @Override
    public List<Location> filterLocationsList(List<Location> locations, String filterText) {
        // Returns a new list, which is empty when locations is null. A location is kept if
        // filterText occurs, ignoring case, in name1, name2, name3 or name4, checked in that
        // order; the else-if chain adds it at most once even when several names match. Example:
        // filter "mad" with name1 null and name2 "Madrid" matches on name2. An empty filter keeps
        // every location that has a non-null name, and a null filter throws NullPointerException
        // at the first non-null name.
        List<Location> filteredLocations = new ArrayList<>();
        if (locations != null) {
            for (Location l : locations) {
                if (l.getName1() != null && l.getName1().toLowerCase().contains(filterText.toLowerCase())) {
                    filteredLocations.add(l);
                } else if (l.getName2() != null && l.getName2().toLowerCase().contains(filterText.toLowerCase())) {
                    filteredLocations.add(l);
                } else if (l.getName3() != null && l.getName3().toLowerCase().contains(filterText.toLowerCase())) {
                    filteredLocations.add(l);
                } else if (l.getName4() != null && l.getName4().toLowerCase().contains(filterText.toLowerCase())) {
                    filteredLocations.add(l);
                }
            }
        }
        return filteredLocations;
    }
}
