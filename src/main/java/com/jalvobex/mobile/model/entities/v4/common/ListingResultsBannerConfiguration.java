/*
 * A serializable, Gson-exposed holder of one Google search ad, one Google native ad and a list of
 * ServiceAd entries, with plain accessors.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class ListingResultsBannerConfiguration implements Serializable {

	@Expose
	private GoogleSearchAd googleSearchAd;
	
	@Expose
	private GoogleNativeAd googleNativeAd;
	
	/**
	 * Holds a list of ServiceAd, unlike Listing, which holds single ServiceAd values. It has no
	 * initializer, so it stays null, not empty, when never set.
	 */
	@Expose
	private List<ServiceAd> servicesAd;

	public GoogleSearchAd getGoogleSearchAd() {
		return googleSearchAd;
	}

	public void setGoogleSearchAd(GoogleSearchAd googleSearchAd) {
		this.googleSearchAd = googleSearchAd;
	}

	public GoogleNativeAd getGoogleNativeAd() {
		return googleNativeAd;
	}

	public void setGoogleNativeAd(GoogleNativeAd googleNativeAd) {
		this.googleNativeAd = googleNativeAd;
	}

	public List<ServiceAd> getServicesAd() {
		return servicesAd;
	}

	public void setServicesAd(List<ServiceAd> servicesAd) {
		this.servicesAd = servicesAd;
	}
}
