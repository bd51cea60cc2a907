/*
 * Contract for recently chosen professions kept per country id: reading the list, adding one,
 * getting the latest, and clearing all.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.mobile.model.entities.v4.jobs.ProfessionJobs;

import java.util.List;

public interface LastProfessionsUseCase {

    List<ProfessionJobs> getLastProfessionsByCountryID(String countryId);

    void addLastProfessions(ProfessionJobs profession, String countryId);

    ProfessionJobs getLastProfessionSelectedByCountry(String countryId);

    boolean removeProfessionsList();
}
