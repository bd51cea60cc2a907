/*
 * Contract for a listing-data flow: issue a request, receive its response through a callback,
 * forward it to a presenter, and read the request back.
 */
package com.jalvobex.domain.common.listing;

import com.jalvobex.mobile.model.entities.v4.common.request.ListingDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;

public interface ListingDataUseCase {
    void requestListingData(ListingDataRequest listingDataRequest);

    void onListingDataReceived(ListingDataResponse listingDataResponse);

    void sendListingDataToPresenter(ListingDataResponse listingDataResponse);

    ListingDataRequest getListingDataRequest();
}
