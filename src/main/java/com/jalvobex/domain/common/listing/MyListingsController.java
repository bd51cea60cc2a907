/*
 * Performs fetch, post, update and delete actions on a user's listings. Each public action only
 * chooses an EnumListingAction and supplies either a listing or a user. performRequest writes
 * these into one shared request object and passes it to the inherited objectRepository with a null
 * second argument. The MyListingsResponse arrives later through the EventBus subscriber, goes
 * through processResponseObject, and is posted on the UI bus.
 */
package com.jalvobex.domain.common.listing;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.MyListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.MyListingsResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingAction;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyListingsController extends BaseUseCase implements MyListingsUseCase {
    /**
     * Created once in the constructor and reused by every performRequest call rather than rebuilt
     * per action.
     */
    protected MyListingsRequest mMyListingsRequest;

    public MyListingsController(RestDataSource restDataSource, EventBus eventBus, EventBus eventBus2) {
        super(restDataSource, eventBus, eventBus2);
        mMyListingsRequest = new MyListingsRequest();
    }

    @Override
    protected void sendObjectToPresenter(Object object) {
        mUiBus.post(object);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object object, Object o1) {
        return true;
    }

    @Override
    public void requestMyListings(User user) {
        performRequest(EnumListingAction.GET_USER_LISTINGS, null, user);
    }

    @Override
    public void postListing(Listing listing) {
        performRequest(EnumListingAction.POST_LISTING, listing, null);
    }

    @Override
    public void updateListing(Listing listing) {
        performRequest(EnumListingAction.UPDATE_LISTING, listing, null);
    }

    @Override
    public void deleteListing(Listing listing) {
        performRequest(EnumListingAction.DELETE_LISTING, listing, null);
    }

    @Subscribe
    public void onListingResponseReceived(MyListingsResponse myListingsResponse) {
        sendObjectToPresenter(processResponseObject(myListingsResponse));
    }

    protected void performRequest(EnumListingAction action, Listing listing, User user) {
        // All three fields are overwritten on every call, so nothing carries over between actions:
        // after requestMyListings(user), a deleteListing(listing) call leaves the user null.
        mMyListingsRequest.setAction(action);
        mMyListingsRequest.setListing(listing);
        mMyListingsRequest.setUser(user);

        objectRepository(mMyListingsRequest, null, MyListingsResponse.class, true);
    }
}
