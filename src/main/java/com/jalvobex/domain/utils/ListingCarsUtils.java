/*
 * Turns JSON text into car listing objects through the type-adapted Gson instance from RestUtils.
 * It adds car-specific parsers to the generic listing parsers it inherits from ListingUtils.
 */
package com.jalvobex.domain.utils;

import com.google.gson.reflect.TypeToken;
import com.jalvobex.mobile.model.entities.v4.cars.PartnerListingCar;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.util.ArrayList;

public class ListingCarsUtils extends ListingUtils {

	/**
	 * Parses a JSON array whose elements Gson builds as PartnerListingCar, as named in the
	 * TypeToken, while the declared return type states only PartnerListing.
	 */
	public static ArrayList<PartnerListing> deserializePartnerListingList(String partnerListingListJson) {
		return RestUtils.getGsonWithTypeAdapters().fromJson(partnerListingListJson, new
            TypeToken<ArrayList<PartnerListingCar>>(){}.getType());
	}
	
	/**
	 * The TypeToken fixes the class Gson builds, so every parsed object is a car listing.
	 */
	public static PartnerListingCar deserializePartnerListing(String listingJson) {
        return RestUtils.getGsonWithTypeAdapters().fromJson(listingJson, new TypeToken<PartnerListingCar>() {
        }.getType());
    }
}
