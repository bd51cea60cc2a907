/*
 * Keeps the search parameters behind a filter screen and builds count requests from them. A count
 * request works on a new SearchParameters built from mSearchParameters: it is tagged with the
 * FILTER source, loses any applied detected parameters along with the search text, is wrapped in a
 * SearchRequest, and goes through the subclass's search controller after register(). setFilters
 * and setRegularSearchSourceType change the shared parameters directly. removeFilter edits the
 * Filters it is given, reading names of the form "TYPE - value". setSearchParameters must run
 * first, because getFilters and setFilters dereference mSearchParameters.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.search.SearchUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.enums.EnumFilterTypes;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.FiltersView;
import com.jalvobex.views.application.BaseApplication;

import java.util.ArrayList;

import javax.inject.Inject;

public abstract class BaseFilterPresenter extends Presenter {

	/**
	 * When not null, this view supplies the Context; otherwise getContext falls back to the
	 * application context.
	 */
	protected FiltersView mFiltersView;

	protected ErrorView mErrorView;

	/**
	 * Null until setSearchParameters is called. Count requests work on a separate object built
	 * from it, so the FILTER source they set is not written here.
	 */
	protected SearchParameters mSearchParameters;

	/**
	 * Set by BaseFilterPresenter_MembersInjector, so it stays null until injection has run;
	 * addLastLocation depends on it.
	 */
	@Inject
	public LastLocationsUseCaseController mLastLocationsUseCase;

	/* ================================================================================= */
	/* INIT SECTION */
	/* ================================================================================= */

	public BaseFilterPresenter ( FiltersView filtersView, ErrorView mErrorView ) {

		this.mFiltersView = filtersView;
		this.mErrorView = mErrorView;

	}

	public void getNumberOfSearchResults () {

		// register() runs before the request is sent, so whatever it sets up is already in place
		// when the search is issued.
		register();

		SearchParameters mSearchParametersCopy = getSearchParametersCopyForFilterRequest();

		getSearchUseCaseController().requestSearch( createSearchRequest( mSearchParametersCopy ) );

	}

	protected SearchParameters getSearchParametersCopyForFilterRequest () {
		// The FILTER source and the cleared fields are applied to this new object, not to
		// mSearchParameters itself.
		SearchParameters mSearchParametersCopy = new SearchParameters( mSearchParameters );
		mSearchParametersCopy.setSearchTypeSource( EnumMobileSearchTypeSource.FILTER );
		removeApplyDetectedSearchParametersField( mSearchParametersCopy );
		return mSearchParametersCopy;
	}

	/* ================================================================================= */
	/* PUBLIC SECTION */
	/* ================================================================================= */

	public void removeApplyDetectedSearchParametersField( SearchParameters pSearchParameters) {
		// The search text is cleared only together with applied detected parameters. Parameters
		// that have search text but no detected parameters keep their text.
		if ( pSearchParameters.getApplyDetectedSearchParameters() != null ) {
			pSearchParameters.setApplyDetectedSearchParameters( null );
			pSearchParameters.setSearchText( null );
		}
	}

	/* ================================================================================= */
	/* PROTECTED SECTION */
	/* ================================================================================= */

	@Override
	protected Context getContext () {
		return mFiltersView != null ? mFiltersView.getContext() : BaseApplication.getAppContext();
	}

	public SearchParameters getSearchParameters() {
		return mSearchParameters;
	}

	public void setSearchParameters(SearchParameters searchParameters) {
		this.mSearchParameters = searchParameters;
	}

	public Filters getFilters() {
		// Throws NullPointerException while no non-null parameters have been set.
		return mSearchParameters.getFilters();
	}

	public void setFilters(Filters filters) {
		mSearchParameters.setFilters( filters );
	}

	public void addLastLocation ( Location location, String locationName ) {
		mLastLocationsUseCase.addLastLocations( location, locationName );
	}

	/**
	 * Remove a filter from the given filters.
	 *
	 * @param filterName name to delete
	 */
	public void removeFilter ( Filters filters, String filterName ) {

		// valueOf throws before the switch for a null name or for a type prefix that is not an
		// EnumFilterTypes constant.
		EnumFilterTypes filterTypeRequested = getFilterType( filterName );

		switch ( filterTypeRequested ) {

			case KEYWORDS:
				// "KEYWORDS - garden" splits into "KEYWORDS" and "garden", and only "garden" is
				// dropped from the selected list. A bare "KEYWORDS" clears every selected keyword.
				String[] filterNames = filterName.split( " - " );
				if ( filterNames.length > 1 ) {
					String keywordsFilterName = filterNames[ 1 ];
					// The cast needs the selected list to be an ArrayList at runtime. A null list
					// passes the cast, and removeFilterNameFromList then does nothing.
					removeFilterNameFromList( ( ArrayList<String> ) filters.getKeywords().getElemsSel(), keywordsFilterName );
				} else {
					filters.getKeywords().setElemsSel( null );
				}
				break;

			// Any filter type without a case here is left unchanged.
			case UPDATE_DATE:
				filters.getUpdateDate().setSel( null );
				break;
		}

	}

	public boolean isDeepLinkTypeSource ( EnumMobileSearchTypeSource searchTypeSource ) {
		// Only these four deep-link sources count; STORED_SEARCH, FILTER, REGULAR and the rest
		// give false.
		return searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK
				|| searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_EMAIL
				|| searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_REFERRAL
				|| searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_SHARED;
	}

	public boolean isStoredSearchTypeSource ( EnumMobileSearchTypeSource searchTypeSource ) {
		return searchTypeSource == EnumMobileSearchTypeSource.STORED_SEARCH;
	}

	public EnumFilterTypes getFilterType ( String filterTypeRequested ) {
		// Only the text before the first " - " is used, so "KEYWORDS - pool" maps to KEYWORDS. A
		// name without the separator is passed to valueOf whole.
		String filterName = filterTypeRequested != null && filterTypeRequested.contains( " - " )?  filterTypeRequested.split( " - " )[ 0 ] : filterTypeRequested;
		return EnumFilterTypes.valueOf( filterName );
	}

	protected abstract SearchUseCaseController getSearchUseCaseController ();

	protected void removeFilterNameFromList ( ArrayList<String> filterNames, String filterName ) {
		// remove(Object) drops only the first match, so duplicate entries after it remain.
		if ( filterNames != null && filterNames.contains( filterName ) ) {
			filterNames.remove( filterName );
		}
	}

	protected SearchRequest createSearchRequest ( SearchParameters searchParameters ) {
		SearchRequest searchRequest = new SearchRequest();
		searchRequest.setSearchParameters( searchParameters );
		return searchRequest;
	}

	public void setRegularSearchSourceType ( ) {
		// Does nothing while no parameters are set, so calling it early does not throw.
		if ( mSearchParameters != null ) {
			mSearchParameters.setSearchTypeSource( EnumMobileSearchTypeSource.REGULAR );
		}
	}

	public abstract Filters getFiltersCopyFromConfiguration ( Object... params );

}
