package com.jalvobex.mobile.model.entities.v4.cars;

import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;

import java.io.Serializable;

/**
 * Partner listing for cars. No caller reads a cars-specific member, so it adds no state of its
 * own to PartnerListing; it is the Gson subtype for the cars app id.
 */
public class PartnerListingCar extends PartnerListing implements Serializable {

    public PartnerListingCar() {
    }
}
