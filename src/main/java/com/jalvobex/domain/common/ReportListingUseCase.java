package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.request.ReportListingRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.ReportListingResponse;

    /**
     * ReportListingUseCase
     */
    public interface ReportListingUseCase {

        /**
         * Request ReportListing
         * @param reportListingRequest Request object.
         */
        void requestReportListing(ReportListingRequest reportListingRequest);

        /**
         * ReportListing Received from Data Source
         * @param reportListingResponse ReportListing response
         */
        void onReportListingReceived(ReportListingResponse reportListingResponse);

        /**
         * Send ReportListing to Presenter
         * @param reportListingResponse ReportListing response
         */
        void sendReportListingToPresenter(ReportListingResponse reportListingResponse);
    }
