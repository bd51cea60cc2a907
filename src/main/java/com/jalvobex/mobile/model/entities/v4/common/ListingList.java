/*
 * Groups Listing objects under an outer String key and, within each group, under inner String keys
 * in a LinkedHashMap, which keeps the insertion order of listings. The protected field is
 * Gson-exposed and lets subclasses read it directly.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class for Listing list
 */
public class ListingList {
	
	@Expose
	protected Map<String, LinkedHashMap<String, Listing>> listingsPerCountry;

	public Map<String, LinkedHashMap<String, Listing>> getListingsPerCountry() {
		return listingsPerCountry;
	}

	public void setListingsPerCountry(
			Map<String, LinkedHashMap<String, Listing>> listingsPerCountry) {
		this.listingsPerCountry = listingsPerCountry;
	}
}
