/*
 * Models one partner listing as a serializable object. It holds IDs, text, URLs, contact data,
 * images, location, coordinates, a rating, status enums, text links and tracking, plus client-side
 * state: discarded, recommended, viewed time, share and click counts, and similar listings. When
 * Gson is built to require @Expose, the seven unannotated fields (showSimilarListings,
 * isDiscarded, isRecommended, viewedTime, similarListings, shared and clicks) stay out of the
 * JSON. Most getters return the raw field, but isFavorite and getIntermediateDetail turn null into
 * false.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingStatus;
import com.jalvobex.mobile.model.entities.v4.enums.EnumUpdateStatus;

import java.io.Serializable;
import java.util.List;

public class PartnerListing implements Serializable{

	@Expose
	private String searchID;
	@Expose
	private Boolean featured;
	@Expose
	private Long clientID;
	@Expose
	private String clientName;
	@Expose
	private String id;
	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String listingURL;
	@Expose
	private String shareURL;
	@Expose
	private String imageURL;
	@Expose
	private String contactPhone;
	@Expose
	private String contactEmail;
	@Expose
	private ListingImages imageURLs;
	@Expose
	private Location location;
	@Expose
	private Coordinates coordinates;
	@Expose
	private Integer daysFromUpdate;
	@Expose
	private String publisherID;
	@Expose
	private Integer source;
	@Expose
	private String publicationDate;
	@Expose
	private Rating rating;
	@Expose
	private String versionWS;
	private Boolean showSimilarListings;
	@Expose
	private Boolean premiumPartner;
	@Expose
	private Boolean intermediateDetail;
	@Expose
	private EnumListingStatus listingStatus;
	@Expose
	private EnumUpdateStatus updateStatus;
	@Expose
	private List<TextLink> textLinks;
	@Expose
	private Boolean isFavorite;
	@Expose
	private GATracking gaTracking;
	@Expose
	private String intermediateTrackingUrl;

	private Boolean isDiscarded;
	private Boolean isRecommended;
	/**
	 * viewedTime, shared and clicks are primitive ints, so they start at 0 rather than null.
	 * viewedTime is read through getViewedTimeSec but written through setViewedTime.
	 */
	private int viewedTime; //(seconds)
	/**
	 * Holds Listing wrappers rather than PartnerListing objects, so each similar entry may itself
	 * wrap a partner listing along with ads or tracking.
	 */
	private List<Listing> similarListings;
	private int shared;
	@Expose
	private String discardedMessage;
	private int clicks;


	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSearchID() {
		return searchID;
	}


	public void setSearchID(String searchID) {
		this.searchID = searchID;
	}
	
	public String getVersionWS() {
		return versionWS;
	}


	public void setVersionWS(String versionWS) {
		this.versionWS = versionWS;
	}

	/**
	 * Unlike isFavorite, this returns null when the value was never set.
	 */
	public Boolean getIsDiscarded() {
		return isDiscarded;
	}

	public void setIsDiscarded(Boolean isDiscarded) {
		this.isDiscarded = isDiscarded;
	}

	/**
	 * Reports false for null but leaves the field null, so the stored state, and anything Gson
	 * later writes from it, still holds no value.
	 */
	public Boolean isFavorite() {
		if(isFavorite == null){
			return false;
		}
		return isFavorite;
	}

	public void setIsFavorite(Boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public Coordinates getCoordinates() {
		return coordinates;
	}

	public void setCoordinates(Coordinates coordinates) {
		this.coordinates = coordinates;
	}

	public Long getClientID() {
		return clientID;
	}

	public void setClientID(Long clientID) {
		this.clientID = clientID;
	}

	/**
	 * Reads and writes the single imageURL string. This is separate from getImageURLs, which
	 * returns the ListingImages object used to build per-size image URLs.
	 */
	public String getImageUrl() {
		return imageURL;
	}

	public void setImageUrl(String imageUrl) {
		this.imageURL = imageUrl;
	}

	public String getListingURL() {
		return listingURL;
	}

	public void setListingURL(String listingURL) {
		this.listingURL = listingURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublicationDate() {
		return publicationDate;
	}

	public void setPublicationDate(String publicationDate) {
		this.publicationDate = publicationDate;
	}

	public Boolean getFeatured() {
		return featured;
	}
  
	public void setFeatured(Boolean featured) {
		this.featured = featured;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public Integer getSource() {
		return source;
	}

	public void setSource(Integer source) {
		this.source = source;
	}

	public String getShareURL() {
		return shareURL;
	}

	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}

	public GATracking getGaTracking() {
		return gaTracking;
	}

	public void setGaTracking(GATracking gaTracking) {
		this.gaTracking = gaTracking;
	}

	public List<Listing> getSimilarListings() {
		return similarListings;
	}

	public void setSimilarListings(List<Listing> similarListings) {
		this.similarListings = similarListings;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Integer getDaysFromUpdate() {
		return daysFromUpdate;
	}

	public void setDaysFromUpdate(Integer daysFromUpdate) {
		this.daysFromUpdate = daysFromUpdate;
	}

	public Boolean getShowSimilarListings() {
		return showSimilarListings;
	}

	public void setShowSimilarListings(Boolean showSimilarListings) {
		this.showSimilarListings = showSimilarListings;
	}

	/**
	 * Returns the boxed value with no defaulting, so using it directly in a condition throws
	 * NullPointerException when unset.
	 */
	public Boolean isPremiumPartner() {
		return premiumPartner;
	}

	public void setPremiumPartner(Boolean premiumPartner) {
		this.premiumPartner = premiumPartner;
	}

	public ListingImages getImageURLs() {
		return imageURLs;
	}
	
	/**
	 * Writes FALSE into the field the first time it finds null, so calling this getter changes the
	 * object. Afterwards the field is non-null and serializes as false. No setter exists, so only
	 * mapping or this getter sets it.
	 */
	public Boolean getIntermediateDetail() {
		if(intermediateDetail == null){
			intermediateDetail = Boolean.FALSE; 
		}
		return intermediateDetail;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public EnumListingStatus getListingStatus() {
		return listingStatus;
	}

	public void setListingStatus(EnumListingStatus listingStatus) {
		this.listingStatus = listingStatus;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public void setImageURLs(ListingImages imageURLs) {
		this.imageURLs = imageURLs;
	}
	
	public EnumUpdateStatus getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(EnumUpdateStatus updateStatus) {
		this.updateStatus = updateStatus;
	}

	/**
	 * Getter only; the rating is filled by mapping and is null when absent.
	 */
	public Rating getRating() {
		return rating;
	}

	public List<TextLink> getTextLinks() {
		return textLinks;
	}

	public void setTextLinks(List<TextLink> textLinks) {
		this.textLinks = textLinks;
	}
	
	public int getShared() {
		return shared;
	}

	public void setShared(int shared) {
		this.shared = shared;
	}

	public int getClicks() {
		return clicks;
	}

	public void setClicks(int clicks) {
		this.clicks = clicks;
	}

	public int getViewedTimeSec() {
		return viewedTime;
	}

	public void setViewedTime(int viewedTime) {
		this.viewedTime = viewedTime;
	}

	public String getIntermediateTrackingUrl() {
		return intermediateTrackingUrl;
	}

	public void setIntermediateTrackingUrl(String intermediateTrackingUrl) {
		this.intermediateTrackingUrl = intermediateTrackingUrl;
	}

	public Boolean getRecommended() {
		return isRecommended;
	}

	public void setRecommended(Boolean recommended) {
		isRecommended = recommended;
	}
}
