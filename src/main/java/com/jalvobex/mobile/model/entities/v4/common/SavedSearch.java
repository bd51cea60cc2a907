/*
 * Holds one saved search as exchanged through Gson: its search parameters, result counts, a date
 * string, two notification flags and a stored identifier, plus a country id that is kept locally.
 * Identity depends only on the embedded SearchParameters, so equals, hashCode and any hash-based
 * collection treat two saved searches as the same when their parameters match, whatever their ids,
 * dates or counts.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

public class SavedSearch
{

	@Expose
	private String date;
	
	@Expose
	private Integer newListings;
	
	@Expose
	private Integer numberOfResults;
	
	@Expose
	private SearchParameters searchParameters;

	@Expose
	private Boolean notificationSelected;
	
	@Expose
	private Boolean dailySummarySelected;	
	
	@Expose
	private String storedSearchID;
	
	private String countryId;

	/**
	 * Reads and writes the notificationSelected field.
	 */
	public Boolean getMobileNotificationSelected() {
		return notificationSelected;
	}

	public void setMobileNotificationSelected(Boolean notificationSelected) {
		this.notificationSelected = notificationSelected;
	}

	/**
	 * Reads and writes the dailySummarySelected field.
	 */
	public Boolean getEmailNotificationSelected() {
		return dailySummarySelected;
	}

	public void setEmailNotificationSelected(Boolean dailySummarySelected) {
		this.dailySummarySelected = dailySummarySelected;
	}

	public Integer getNumberOfResults() {
		return numberOfResults;
	}

	public void setNumberOfResults(Integer numberOfResults) {
		this.numberOfResults = numberOfResults;
	}

	public SearchParameters getSearchParameters() {
		return searchParameters;
	}

	public void setSearchParameters(SearchParameters searchParameters) {
		this.searchParameters = searchParameters;
	}

	public String getStoredSearchID() {
		return storedSearchID;
	}

	public void setStoredSearchID(String storedSearchID) {
		this.storedSearchID = storedSearchID;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public Integer getNewListings() {
		return newListings;
	}

	public void setNewListings(Integer newListings) {
		this.newListings = newListings;
	}

	/**
	 * Only the search parameters are compared, using SearchParameters.equals. For example, two
	 * entries with ids "1" and "2" and different dates but equal parameters are equal, and two
	 * entries with null parameters are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SavedSearch that = (SavedSearch) o;

		if (getSearchParameters() != null ? !getSearchParameters().equals(that.getSearchParameters()) : that.getSearchParameters() != null) return false;

		return true;
	}

	/**
	 * Hashes the search parameters alone, matching equals, with null parameters giving 0.
	 */
	@Override
	public int hashCode() {
		return getSearchParameters() != null ? getSearchParameters().hashCode() : 0;
	}
	
}
