// Stand-in for the old Play services Places entry point (play-services-places is not served).
// Its APIs can be added to a GoogleApiClient, but their client never connects (the connection
// fails with API_UNAVAILABLE), and getPlaceById answers with an empty, failed PlaceBuffer.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class Places {

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = PlacesClient.newApi("Places.GEO_DATA_API");

    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = PlacesClient.newApi("Places.PLACE_DETECTION_API");

    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            return PendingResults.immediateFailedResult(
                    new PlaceBuffer(new Status(CommonStatusCodes.API_NOT_CONNECTED)), client);
        }
    };

    private Places() {
    }
}
