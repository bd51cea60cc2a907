/*
 * Carries optional extras that come with a search through Gson: an ad query, detected search
 * parameters and a flag for applying them. It has only getters, so its fields are filled by
 * deserialization.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

public class SearchExtras {
	
	@Expose
	private AdSenseQuery adSenseQuery;
	
	@Expose
	private SearchParameters searchParameters;
	
	@Expose
	private Boolean applyDetectedSearchParameters;
	
	public SearchExtras(){}

	public AdSenseQuery getAdSenseQuery() {
		return adSenseQuery;
	}

	public SearchParameters getSearchParameters() {
		return searchParameters;
	}

	public Boolean getApplyDetectedSearchParameters() {
		return applyDetectedSearchParameters;
	}	

}
