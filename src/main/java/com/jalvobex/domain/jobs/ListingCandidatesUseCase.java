/*
 * Contract for candidate actions on a job listing: applying or unsubscribing a user, fetching a
 * listing's full data, listing its subscribed candidates and changing candidature statuses.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidature;

import java.util.ArrayList;

public interface ListingCandidatesUseCase {

    void applyToListing(Listing listing, User savedUser);

    void unsubscribeFromListing(Listing listing, User userPrivate);

    void getListingWithAllData(String idListing, User user);

    void getSubscribedCandidates(Listing listing);

    void changeCandidateStatus(ArrayList<Candidature> listOfChanges);

}
