package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.request.TrackDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.TrackDataResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * TrackDataUseCaseController
 */
public class TrackDataUseCaseController extends BaseUseCase implements TrackDataUseCase {

    /**
     * Passed to each request as the previous response.
     */
    private TrackDataResponse trackDataResponse = null;

    /**
     * @param dataSource     Data source
     * @param serviceToUiBus Service To Ui Bus
     * @param uiBus          UI Bus
     */
    public TrackDataUseCaseController(RestDataSource dataSource, EventBus serviceToUiBus, EventBus uiBus) {
        // A response reaching sendObjectToPresenter ends the request by unregistering this
        // instance from the bus.
        super(dataSource, serviceToUiBus, uiBus);
    }

    /**
     * Request TrackData
     *
     * @param trackDataRequest Request object
     */
    @Override
    public void requestTrackData(TrackDataRequest trackDataRequest) {
        // CALL TO THE DATA SOURCE
        objectRepository(trackDataRequest, trackDataResponse, TrackDataResponse.class, true); // Request TrackData
    }

    /**
     * TrackData Received from Data Source
     *
     * @param trackDataResponse TrackData response
     */
    @Override
    @Subscribe
    public void onTrackDataReceived(TrackDataResponse trackDataResponse) {
        // CHANGE DOMAIN OBJECT TYPE TO BE MATCHED BY SendObject method.
        sendObjectToPresenter(processResponseObject(trackDataResponse)); // Process Data
    }


    /**
     * Finish the TrackData request
     *
     * @param object TrackData object
     */
    @Override
    protected void sendObjectToPresenter(Object object) {

        // UNREGISTER BUS ONLY 'ONE' TIME PER INSTANCE
        unregisterBus();
    }

    /**
     * Send TrackData to Presenter
     *
     * @param trackDataResponse TrackData response
     */
    @Override
    public void sendTrackDataToPresenter(TrackDataResponse trackDataResponse) {
        // SEND TO THE PRESENTER
        mUiBus.post(trackDataResponse);
    }

    /**
     * No User Preferences are merged into this response
     *
     * @param userPrefsObject      UserPreferences info
     * @param trackDataObject Response from data source
     * @return True
     */
    @Override
    protected boolean mergeUserPrefsInResponse(Object userPrefsObject, Object trackDataObject) {
        // No user preferences apply to this response, so this always reports success.
        return true;
    }

}
