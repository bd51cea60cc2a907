package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.request.TrackDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.TrackDataResponse;

    /**
     * TrackDataUseCase
     */
    public interface TrackDataUseCase {

        /**
         * Request TrackData
         * @param trackDataRequest Request object.
         */
        void requestTrackData(TrackDataRequest trackDataRequest);

        /**
         * TrackData Received from Data Source
         * @param trackDataResponse TrackData response
         */
        void onTrackDataReceived(TrackDataResponse trackDataResponse);

        /**
         * Send TrackData to Presenter
         * @param trackDataResponse TrackData response
         */
        void sendTrackDataToPresenter(TrackDataResponse trackDataResponse);
    }
