/*
 * Represents one entry of a listing result. It can carry a partner listing, Google search and
 * native ads, a native ad, two ServiceAd slots, a dynamic banner, Nielsen/Velreza and GA tracking
 * data, and an EnumListingType value. Nothing here enforces which of these are filled for a given
 * type, so readers must null-check each slot.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;

import java.io.Serializable;

public class Listing implements Serializable{

	@Expose
    private GoogleSearchAd googleSearchAd;
	@Expose
	private GoogleNativeAd googleNativeAd;
	@Expose
	private EnumListingType listingType;
	@Expose
	private PartnerListing partnerListing;
	@Expose
	private NielsenVelrezaTracking nielsenVelrezaTracking;
	/**
	 * Has a getter but no setter here, so outside this class it can be filled only by
	 * reflection-based mapping such as Gson's.
	 */
	@Expose
	private GATracking gaTracking;
	@Expose
	private NativeAd nativeAd;

	/**
	 * Shares the ServiceAd type with serviceLink, but only serviceLink has accessors; multibanner
	 * and dynamicBanner are reachable only through serialization.
	 */
	@Expose
	private ServiceAd multibanner;
	@Expose
	private ServiceAd serviceLink;
	@Expose
	private DynamicBanner dynamicBanner;

	public EnumListingType getListingType() {
		return listingType;
	}

	public void setListingType(EnumListingType listingType) {
		this.listingType = listingType;
	}

	public PartnerListing getPartnerListing() {
		return partnerListing;
	}

	public void setPartnerListing(PartnerListing partnerListing) {
		this.partnerListing = partnerListing;
	}

	public NielsenVelrezaTracking getNielsenVelrezaTracking() {
		return nielsenVelrezaTracking;
	}

	public void setNielsenVelrezaTracking(NielsenVelrezaTracking nielsenVelrezaTracking) {
		this.nielsenVelrezaTracking = nielsenVelrezaTracking;
	}

	public GATracking getGaTracking() {
		return gaTracking;
	}

	public NativeAd getNativeAd() {
		return nativeAd;
	}

	public void setNativeAd(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public ServiceAd getServiceLink() {
		return serviceLink;
	}

	public void setServiceLink(ServiceAd serviceLink) {
	    this.serviceLink = serviceLink;
	}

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
}
