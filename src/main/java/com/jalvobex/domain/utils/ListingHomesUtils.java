/*
 * Turns JSON text into home listing objects through the type-adapted Gson instance from RestUtils.
 * It adds home-specific parsers to the generic listing parsers it inherits from ListingUtils.
 */
package com.jalvobex.domain.utils;

import com.google.gson.reflect.TypeToken;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.util.ArrayList;

public class ListingHomesUtils extends ListingUtils {

	/**
	 * Parses a JSON array whose elements Gson builds as PartnerListingHome, as named in the
	 * TypeToken, while the declared return type states only PartnerListing.
	 */
	public static ArrayList<PartnerListing> deserializePartnerListingList(String partnerListingListJson) {
		return RestUtils.getGsonWithTypeAdapters().fromJson(partnerListingListJson, new
            TypeToken<ArrayList<PartnerListingHome>>(){}.getType());
	}
	
	/**
	 * The TypeToken fixes the class Gson builds, so every parsed object is a home listing.
	 */
	public static PartnerListingHome deserializePartnerListing(String listingJson) {
        return RestUtils.getGsonWithTypeAdapters().fromJson(listingJson, new TypeToken<PartnerListingHome>() {
        }.getType());
    }
}
