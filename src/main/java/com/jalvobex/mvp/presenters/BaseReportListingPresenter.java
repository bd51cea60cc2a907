/*
 * Reports a listing through the injected ReportListingUseCaseController. It copies the partner
 * listing's id, client id and URL, together with the chosen report type, into a
 * ReportListingRequest.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ReportListingUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.request.ReportListingRequest;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumReportListingType;

import javax.inject.Inject;

public class BaseReportListingPresenter {

    /**
     * Assigned by domainCmp.inject in the constructor, and read by reportListingRequest.
     */
    @Inject
    public ReportListingUseCaseController mReportListingUseCase;

    public BaseReportListingPresenter(BaseDomainComponent domainCmp) {
        dependencyDomainInjection(domainCmp);
    }

    private void dependencyDomainInjection(BaseDomainComponent domainCmp) {
        domainCmp.inject(this);
    }

    public void reportListingRequest(EnumReportListingType type,
                                     Listing listing) {
        // Only partner listings are reported; any other listing type returns without sending a
        // request. For a partner listing, getPartnerListing is read three times and must not be
        // null.
        if (listing.getListingType() == EnumListingType.PARTNER_LISTING) {
            ReportListingRequest request = new ReportListingRequest();
            request.setListingID(listing.getPartnerListing().getId());
            request.setClientID(listing.getPartnerListing().getClientID());
            request.setListingURL(listing.getPartnerListing().getListingURL());
            request.setType(type);
            mReportListingUseCase.requestReportListing(request);
        }
    }
}
