/*
 * Carries the reply to a profession autocomplete request: a Status and the list of matching
 * ProfessionJobs, both marked @Expose so Gson maps them when built to honour that annotation.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Status;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteProfessionsResponseJobs {

    @Expose
    private Status status;

    /**
     * Starts as an empty list, so getProfessions returns no entries instead of null until a setter
     * replaces it.
     */
    @Expose
    private List<ProfessionJobs> professions = new ArrayList<>();

    public List<ProfessionJobs> getProfessions() {
        return professions;
    }

    public void setProfessions(List<ProfessionJobs> professions) {
        this.professions = professions;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
