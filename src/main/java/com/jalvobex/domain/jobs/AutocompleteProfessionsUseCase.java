/*
 * Contract for profession autocomplete: a query is requested, the jobs response is received, then
 * it is forwarded to the presenter.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.mobile.model.entities.v4.jobs.AutocompleteProfessionsResponseJobs;

public interface AutocompleteProfessionsUseCase {
    void requestAutocompleteProfessions(String query);
    void onAutocompleteAreasProfessions(AutocompleteProfessionsResponseJobs profResponse);
    void sendAutocompleteProfessionsToPresenter(AutocompleteProfessionsResponseJobs profResponse);
}
