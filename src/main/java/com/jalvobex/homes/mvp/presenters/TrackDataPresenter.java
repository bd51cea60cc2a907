/*
 * Homes tracking presenter that implements three hooks of BaseTrackDataPresenter: a
 * slash-separated path built from a partner listing, the click-info object for a listing event,
 * and a recommended-click record. Both partner-listing hooks cast their argument to
 * PartnerListingHome, so any other PartnerListing subtype throws ClassCastException. The
 * constructor passes the base component to super and then injects this instance from the homes
 * DomainComponent.
 */
package com.jalvobex.homes.mvp.presenters;

import android.text.TextUtils;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingInfo;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingInfoHomes;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingRecommended;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingEvents;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;

import javax.inject.Inject;

public class TrackDataPresenter extends BaseTrackDataPresenter {

    /**
     * Set by the homes DomainComponent injection in the constructor;
     * TrackDataPresenter_MembersInjector assigns it last.
     */
    @Inject
    ConfigurationHomesUseCaseController configurationController;

    public TrackDataPresenter(BaseDomainComponent domainComponent, DomainComponent domainHomesComponent) {
        super(domainComponent);
        dependencyDomainInjection(domainHomesComponent);
    }

    private void dependencyDomainInjection(DomainComponent domainComponent) {
        domainComponent.inject(this);
    }


    /**
     * Returns a single space instead of a path when the operation or property type is null or
     * blank, when the image URL, title or listing URL is null, or when the location or its first
     * id is null. For example, with operationType rent, propertyType flat and location ids A and
     * B, the result is rent/flat/A/B; if the second id is null, it is rent/flat/A/empty.
     */
    @Override
    protected String generatePath(PartnerListing partnerListing) {
        String operationType = ((PartnerListingHome) partnerListing).getOperationType();
        if (operationType == null || TextUtils.isEmpty(operationType.trim())) {
            return " ";
        }
        String propertyType = ((PartnerListingHome) partnerListing).getPropertyType();
        if (propertyType == null || TextUtils.isEmpty(propertyType.trim())) {
            return " ";
        }
        // These three values are not part of the path; they only decide whether a path is produced
        // at all.
        if (partnerListing.getImageUrl() == null || partnerListing.getTitle() == null || partnerListing.getListingURL() == null) {
            return " ";
        }
        String path = operationType + "/" + ((PartnerListingHome) partnerListing).getPropertyType();
        if (partnerListing.getLocation() == null || partnerListing.getLocation().getId1() == null) {
            return " ";
        }
        if (partnerListing.getLocation().getId2() != null) {
            return path + "/" + partnerListing.getLocation().getId1() + "/" + partnerListing.getLocation().getId2();
        }
        return path + "/" + partnerListing.getLocation().getId1() + "/empty";
    }

    /**
     * Combines the listing and the event type with the device id from the SingletonCommon headers
     * and the country code from the inherited mCountriesController, which the base injector fills.
     */
    @Override
    protected ClickListingInfo generateClickInfo(Listing listing, EnumListingEvents type) {
        return new ClickListingInfoHomes(listing, SingletonCommon.getInstance().getHeadersInfo().getDeviceId(),
                mCountriesController.getSelectedCountryCode(), type);
    }

    /**
     * Returns null unless both the operation type and the property type are non-null and non-blank
     * and the location is non-null. Otherwise it returns a record with c, the price and, when
     * present, the third location id.
     */
    @Override
    protected ClickListingRecommended generateClickListingRecommended(PartnerListing partnerListing) {
        ClickListingRecommended clickListingRecommended = new ClickListingRecommended();
        // c is set before the checks, so every non-null result carries it.
        clickListingRecommended.setC(1);

        PartnerListingHome partnerListingHome = (PartnerListingHome) partnerListing;
        String operationType = partnerListingHome.getOperationType();
        if (operationType != null && (operationType == null || !TextUtils.isEmpty(operationType.trim())) &&
                partnerListingHome.getPropertyType() != null && (partnerListingHome.getPropertyType() == null || !TextUtils.isEmpty(partnerListingHome.getPropertyType().trim())) &&
                partnerListing.getLocation() != null) {
            clickListingRecommended.setP(partnerListingHome.getPrice());
            // d is optional: a listing with no third location id still produces a record, holding
            // only c and the price.
            if (partnerListing.getLocation() != null && partnerListing.getLocation().getId3() != null) {
                clickListingRecommended.setD(partnerListing.getLocation().getId3());
            }
            return clickListingRecommended;
        } else {
            return null;
        }
    }
}
