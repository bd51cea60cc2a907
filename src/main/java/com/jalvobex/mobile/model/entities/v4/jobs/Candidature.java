/*
 * Links a candidate User to a Listing, with the candidate's status in the process and a count of
 * days since subscription. It is a plain Serializable holder whose fields Gson can map through
 * @Expose.
 */
package com.jalvobex.mobile.model.entities.v4.jobs;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumCandidateStatus;

import java.io.Serializable;

public class Candidature implements Serializable {

    @Expose
    private User candidate;

    @Expose
    private EnumCandidateStatus candidateStatus;

    /**
     * A primitive int, so an unset value reads as 0 rather than null.
     */
    @Expose
    private int daysFromSubscription;

    @Expose
    private Listing listing;

    public EnumCandidateStatus getCandidateStatus() {
        return candidateStatus;
    }

    public void setCandidateStatus(EnumCandidateStatus candidateStatus) {
        this.candidateStatus = candidateStatus;
    }

    public Listing getListing() {
        return listing;
    }

    public User getCandidate() {
        return candidate;
    }

    public int getDaysFromSubscription() {
        return daysFromSubscription;
    }

    public void setListing(Listing listing) {
        this.listing = listing;
    }

    /**
     * Accepts a Candidate but stores it in a User field, so getCandidate hands it back typed only
     * as User.
     */
    public void setCandidate(Candidate candidate) {
        this.candidate = candidate;
    }

    public void setDaysFromSubscription(int daysFromSubscription) {
        this.daysFromSubscription = daysFromSubscription;
    }
}
