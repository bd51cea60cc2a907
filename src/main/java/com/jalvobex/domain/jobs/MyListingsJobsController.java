/*
 * Turns jobs listing actions into MyListingsRequest calls and relays the server reply to the
 * presenter. Most actions go through performRequest with an EnumListingAction, a Listing and an
 * optional user. Candidate status changes build the shared mMyListingsRequest themselves.
 * Responses come back on the event bus and are processed before posting.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.listing.MyListingsController;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.MyListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.MyListingsResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingAction;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidature;
import com.jalvobex.mobile.model.rest.RestDataSource;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyListingsJobsController extends MyListingsController implements ListingCandidatesUseCase {


    public MyListingsJobsController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    @Override
    public void applyToListing(Listing listing, User savedUser) {
        performRequest(EnumListingAction.APPLY_TO_LISTING, listing, savedUser);
    }

    @Override
    public void unsubscribeFromListing(Listing listing, User savedUser) {
        performRequest(EnumListingAction.UNSUBSCRIBE_FROM_LISTING, listing, null);
    }

    @Override
    public void getListingWithAllData(String idListing, User user) {
        // A new Listing carrying only the partner listing id is sent, together with the user.
        Listing listing = new Listing();
        listing.getPartnerListing().setId(idListing);
        performRequest(EnumListingAction.GET_LISTING, listing, user);
    }

    @Override
    public void getSubscribedCandidates(Listing listing) {
        // Only the partner listing id is copied, so none of the caller's other listing fields go
        // into the request.
        Listing listing1 = new Listing();
        listing1.getPartnerListing().setId(listing.getPartnerListing().getId());
        performRequest(EnumListingAction.GET_CANDIDATES_FOR_LISTING, listing1, null);
    }

    @Override
    public void changeCandidateStatus(ArrayList<Candidature> listOfChanges) {
        // This replaces the inherited mMyListingsRequest, which then holds the status-change
        // request with the given candidatures.
        mMyListingsRequest = new MyListingsRequest();
        mMyListingsRequest.setAction(EnumListingAction.CHANGE_CANDIDATE_STATUS);
        mMyListingsRequest.setCandidatures(listOfChanges);
        boolean updateCache = true;
        objectRepository(mMyListingsRequest, null, MyListingsResponse.class, updateCache);
    }

    @Subscribe
    @Override
    public void onListingResponseReceived(MyListingsResponse listingsResponse) {
        sendObjectToPresenter(processResponseObject(listingsResponse));
    }
}
