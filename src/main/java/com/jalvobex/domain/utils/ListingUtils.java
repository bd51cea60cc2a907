/*
 * Base parsers that turn JSON into plain Listing objects, or lists of them, using the Gson
 * instance with type adapters from RestUtils. The category utility classes extend it with typed
 * partner-listing parsers.
 */
package com.jalvobex.domain.utils;

import com.google.gson.reflect.TypeToken;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.util.ArrayList;

public class ListingUtils {
	
	public static ArrayList<Listing> deserializeListingList(String listingListJson){
		return RestUtils.getGsonWithTypeAdapters().fromJson(listingListJson, new
            TypeToken<ArrayList<Listing>>(){}.getType());
	}
	
	public static Listing deserializeListing(String listingJson){
		return RestUtils.getGsonWithTypeAdapters().fromJson(listingJson, new TypeToken<Listing>(){}.getType());   
	}
	
		
}
