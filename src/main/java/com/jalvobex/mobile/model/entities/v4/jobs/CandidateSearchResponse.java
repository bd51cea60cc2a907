package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Status;

/**
 * Response of a candidate search. Its callers only store it and read the status.
 */
public class CandidateSearchResponse {

    @Expose
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
