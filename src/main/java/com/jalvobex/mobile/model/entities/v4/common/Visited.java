/*
 * Visited-listing collection, keyed by country. It starts with one empty, insertion-ordered map
 * for the given country.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class Visited extends ListingList {

	public Visited(String countryID) {
		listingsPerCountry = new HashMap<>();
		listingsPerCountry.put(countryID, new LinkedHashMap<>());
	}
}
