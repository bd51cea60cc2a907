/*
 * Looks up profession suggestions for a typed query and posts the result to the UI bus.
 * requestAutocompleteProfessions hands the query to objectRepository with no cached value and the
 * autocomplete flag set. The response event is processed and passed to sendObjectToPresenter,
 * which posts it and then calls unregisterBus.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;
import com.jalvobex.mobile.model.entities.v4.jobs.AutocompleteProfessionsResponseJobs;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AutocompleteProfessionsUseCaseController extends BaseUseCase implements AutocompleteProfessionsUseCase{

    private AutocompleteLocationsResponse autocompleteProfessions = null;

    public AutocompleteProfessionsUseCaseController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    @Override
    public void requestAutocompleteProfessions(String query) {
        this.autocompleteProfessions = null;
        boolean isAutocompleteRequest = true;
        objectRepository(query, null, AutocompleteProfessionsResponseJobs.class, isAutocompleteRequest);
    }

    @Override
    @Subscribe
    public void onAutocompleteAreasProfessions(AutocompleteProfessionsResponseJobs profResponse) {
        sendObjectToPresenter(processResponseObject(profResponse));
    }

    @Override
    protected void sendObjectToPresenter(Object object) {
        // The cast assumes processResponseObject yields an AutocompleteProfessionsResponseJobs;
        // unregisterBus runs only after the post.
        sendAutocompleteProfessionsToPresenter((AutocompleteProfessionsResponseJobs)object);
        unregisterBus();
    }

    @Override
    public void sendAutocompleteProfessionsToPresenter(AutocompleteProfessionsResponseJobs profResponse) {
        mUiBus.post(profResponse);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object newResponse, Object persistedResponse) {
        // Returns true and does no merge work for autocomplete responses.
        return true;
    }
}
