package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.request.ReportListingRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.ReportListingResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * ReportListingUseCaseController
 */
public class ReportListingUseCaseController extends BaseUseCase implements ReportListingUseCase {

    /**
     * Passed to each request as the previous response.
     */
    private ReportListingResponse reportListingResponse = null;

    /**
     * @param dataSource     Data source
     * @param serviceToUiBus Service To Ui Bus
     * @param uiBus          UI Bus
     */
    public ReportListingUseCaseController(RestDataSource dataSource, EventBus serviceToUiBus, EventBus uiBus) {
        // A response reaching sendObjectToPresenter ends the request by unregistering this
        // instance from the bus.
        super(dataSource, serviceToUiBus, uiBus);
    }

    /**
     * Request ReportListing
     *
     * @param reportListingRequest Request object
     */
    @Override
    public void requestReportListing(ReportListingRequest reportListingRequest) {
        // CALL TO THE DATA SOURCE
        objectRepository(reportListingRequest, reportListingResponse, ReportListingResponse.class, true); // Request ReportListing
    }

    /**
     * ReportListing Received from Data Source
     *
     * @param reportListingResponse ReportListing response
     */
    @Override
    @Subscribe
    public void onReportListingReceived(ReportListingResponse reportListingResponse) {
        // CHANGE DOMAIN OBJECT TYPE TO BE MATCHED BY SendObject method.
        sendObjectToPresenter(processResponseObject(reportListingResponse)); // Process Data
    }


    /**
     * Finish the ReportListing request
     *
     * @param object ReportListing object
     */
    @Override
    protected void sendObjectToPresenter(Object object) {

        // UNREGISTER BUS ONLY 'ONE' TIME PER INSTANCE
        unregisterBus();
    }

    /**
     * Send ReportListing to Presenter
     *
     * @param reportListingResponse ReportListing response
     */
    @Override
    public void sendReportListingToPresenter(ReportListingResponse reportListingResponse) {
        // SEND TO THE PRESENTER
        mUiBus.post(reportListingResponse);
    }

    /**
     * No User Preferences are merged into this response
     *
     * @param userPrefsObject      UserPreferences info
     * @param reportListingObject Response from data source
     * @return True
     */
    @Override
    protected boolean mergeUserPrefsInResponse(Object userPrefsObject, Object reportListingObject) {
        // No user preferences apply to this response, so this always reports success.
        return true;
    }

}
