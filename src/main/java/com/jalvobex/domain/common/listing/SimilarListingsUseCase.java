/*
 * Contract for fetching similar listings: send a request, receive the response through a callback,
 * pass it to a presenter, and read back the last request sent.
 */
package com.jalvobex.domain.common.listing;

import com.jalvobex.mobile.model.entities.v4.common.request.SimilarListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;

public interface SimilarListingsUseCase {
    void requestSimilarListings(SimilarListingsRequest similarListingsRequest);

    void onSimilarListingsReceived(SimilarListingsResponse similarListingsResponse);

    void sendSimilarListingsToPresenter(SimilarListingsResponse similarListingsResponse);

    SimilarListingsRequest getSimilarListingsRequest();
}
