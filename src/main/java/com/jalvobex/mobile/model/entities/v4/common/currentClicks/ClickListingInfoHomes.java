/*
 * Adds home-specific values to a listing event: property type name, operation type and price. They
 * are read from the partner listing cast to PartnerListingHome. Passing a listing whose partner
 * listing is another type throws ClassCastException.
 */
package com.jalvobex.mobile.model.entities.v4.common.currentClicks;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingEvents;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;

public class ClickListingInfoHomes extends ClickListingInfo {
    private String propertyTypeName;
    private String operationTypeId;
    private Double price;

    public ClickListingInfoHomes(Listing listing, String deviceId, String countryCode, EnumListingEvents eventType) {
        super(listing, deviceId, countryCode, eventType);
        this.propertyTypeName = ((PartnerListingHome) (listing.getPartnerListing())).getPropertyType();
        this.operationTypeId = ((PartnerListingHome) (listing.getPartnerListing())).getOperationType();
        this.price = ((PartnerListingHome) (listing.getPartnerListing())).getPrice();
    }

    /**
     * Writes the three home values unquoted, followed by whatever super.toString() returns.
     */
    @Override
    public String toString() {
        return "{" +
                "\"propertyTypeName\":" + propertyTypeName +
                ", \"operationTypeId\":" + operationTypeId +
                ", \"price\":" + price +
                ", " + super.toString();
    }
}
