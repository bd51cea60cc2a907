/*
 * Requests car autocomplete data through the inherited repository call and handles the
 * AutocompleteCarsResponseCars event through a bus subscriber. The event goes from
 * onAutocompleteAreasCars through processResponseObject to sendObjectToPresenter. That method
 * casts the result, posts it on the UI bus and unregisters from the bus. No user preferences are
 * merged into these responses.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.cars.AutocompleteCarsResponseCars;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutocompleteCarsUseCaseController extends BaseUseCase implements AutocompleteCarsUseCase {

	private AutocompleteCarsResponseCars autocompleteCars = null;

	public AutocompleteCarsUseCaseController(RestDataSource restDataSource,
                                             EventBus mBus, EventBus mUiBus) {
		super(restDataSource, mBus, mUiBus);
	}

	@Override
	public void requestAutocompleteCars(String location) {
		// Resets the stored response before each new request.
		autocompleteCars = null;
		objectRepository(location, null, AutocompleteCarsResponseCars.class,
                true);
	}

	@Override
	@Subscribe
	public void onAutocompleteAreasCars(AutocompleteCarsResponseCars autocompleteCars) {
        sendObjectToPresenter(processResponseObject(autocompleteCars));
	}

	@Override
	public void sendAutocompleteCarsToPresenter(AutocompleteCarsResponseCars autocompleteCars) {
		mUiBus.post(autocompleteCars);
	}

    @Override
    protected void sendObjectToPresenter(Object object) {
        // The cast expects the processed object to still be an AutocompleteCarsResponseCars, or
        // null.
        AutocompleteCarsResponseCars autocompleteCarsResponseCars = (AutocompleteCarsResponseCars) object;
        sendAutocompleteCarsToPresenter(autocompleteCarsResponseCars);
        unregisterBus();
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object objectResponse, Object objectUserPrefs) {
        // Returns false because autocomplete responses have no user preferences to merge.
        return false;
    }
}
