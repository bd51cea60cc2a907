/*
 * Holds logic shared by search screens: it reads the selected country's last searches and last
 * location, keeps the current SearchParameters, and fetches full listing data for recommended
 * listing IDs. Recommendation requests go through mListingDataController after register(), and
 * listingDataReceived handles the answer. That method marks each listing as recommended before
 * handing the list to the RecommendedListingsView. The featured toolbar listing is stored as JSON
 * in preferences together with the selected country code, and it is read back only for that same
 * country. Subclasses supply parameter setup, recommender checks, listing deserialization and the
 * price and last-search helpers.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.google.gson.Gson;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.common.listing.ListingDataUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.utils.SearchParametersUtils;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingRecommended;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.request.ListingDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.RecommendedListingsView;
import com.jalvobex.views.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

public abstract class BaseSearchPresenter extends Presenter {
    @Inject
    public LastSearchesUseCaseController mLastSearchesController;
    @Inject
    public CountriesUseCaseController mCountriesUseCaseController;
    @Inject
    public LastLocationsUseCaseController mLastLocationsUseCase;
    @Inject
    public ListingDataUseCaseController mListingDataController;
    @Inject
    public UserListingUseCaseController mUserListingUseCase;
    /**
     * Only the view-taking constructor sets this field, so the methods that send recommended
     * listings to it need that constructor.
     */
    protected RecommendedListingsView mSearchView;
    protected SearchParameters mSearchParameters;

    public BaseSearchPresenter(RecommendedListingsView searchView,
                               BaseDomainComponent baseDomainComponent) {
        dependencyDomainInjection(baseDomainComponent);
        mSearchView = searchView;
    }

    /**
     * This constructor leaves mSearchView null, so it fits only cases where no recommended
     * listings are sent to a view.
     */
    public BaseSearchPresenter(BaseDomainComponent baseDomainComponent) {
        dependencyDomainInjection(baseDomainComponent);
    }

    private void dependencyDomainInjection(BaseDomainComponent baseDomainComponent) {
        baseDomainComponent.inject(this);
    }

    public SearchParameters getSearchParameters() {
        return mSearchParameters;
    }

    /**
     * Also copies the parameters' search type source into the SingletonCommon instance, so the
     * argument must be non-null.
     */
    public void setSearchParameters(SearchParameters mSearchParameters) {
        this.mSearchParameters = mSearchParameters;
        SingletonCommon.getInstance().setSearchType(this.mSearchParameters
                .getSearchTypeSource());
    }

    /**
     * Builds parameters from the selected country's last searches through SearchParametersUtils,
     * or returns null when that country has none.
     */
    public SearchParameters getSearchParamsFromLastSearch() {
        ArrayList<SavedSearch> listLastSearches = getLastSearches();
        if (listLastSearches != null) {
            return SearchParametersUtils
                    .getSearchParametersFromLastSearchNotDeeplink(listLastSearches);
        }
        return null;
    }

    /**
     * Returns null when no country is selected or the selected country has no ID; otherwise it
     * returns the last location stored for that country ID.
     */
    public Location getLastLocation() {
        if (mCountriesUseCaseController.obtainSelectedCountry() == null
                || mCountriesUseCaseController.obtainSelectedCountry()
                .getCountryID() == null) {
            return null;
        }
        return mLastLocationsUseCase
                .getLastLocationByCountry(
                        mCountriesUseCaseController.obtainSelectedCountry().getCountryID());
    }

    public void addLastLocation(Location location, String searchTypeID) {
        mLastLocationsUseCase.addLastLocations(location, searchTypeID);
    }

    /**
     * When no parameters exist yet, the subclass's initSearchParametersWithFilters(null) must
     * create mSearchParameters with non-null filters, because the location is written into them
     * right after.
     */
    public void setLocationInSearchParameters(Location location) {
        if (mSearchParameters == null) {
            initSearchParametersWithFilters(null);
        }
        // set the location
        mSearchParameters.getFilters().setLocation(location);
    }

    protected abstract void initSearchParametersWithFilters(Filters filters);

    public abstract boolean showRecommendedListings(Context context);

    public abstract boolean getRecommendedListingsRealtimeDatabase(SearchParameters searchParameters);

    public abstract boolean areValidParemetersForRecommender(SearchParameters searchParameters);

    /**
     * Returns the featured listings for the selected country, keyed by string, and requires a
     * country to be selected.
     */
    public Map<String, Listing> getFeaturedListingsMap() {
        return mUserListingUseCase.getFeaturedListings(mCountriesUseCaseController
                .obtainSelectedCountry().getCountryID());
    }

    public abstract Listing deserializeListing(String listing);

    /**
     * A null list is replaced by an empty one, so the view always receives a list.
     */
    protected void sendRecommendedListings(ArrayList<Listing> listings) {
        ArrayList<Listing> recommendedListings = listings != null ? listings : new ArrayList<Listing>();
        mSearchView.setRecommendedListings(recommendedListings);
    }

    /**
     * A null or empty input answers the view at once with an empty list. Otherwise the listing IDs
     * are collected in input order into a ListingDataRequest, register() is called and the request
     * is sent. The result is handled in listingDataReceived.
     */
    protected void getListingsDataFromRecommendedList(ArrayList<ClickListingRecommended> listings) {
        if (listings == null || listings.size() == 0) {
            sendRecommendedListings(null);
        } else {
            ArrayList<String> listingIds = new ArrayList<>();
            for (ClickListingRecommended sCurrentClick : listings) {
                listingIds.add(sCurrentClick.getListingId());
            }
            ListingDataRequest listingDataRequest = new ListingDataRequest();
            listingDataRequest.setListings(listingIds);
            register();
            mListingDataController.requestListingData(listingDataRequest);
        }
    }

    /**
     * Follows the same flow as getListingsDataFromRecommendedList, but the IDs are passed through
     * as given.
     */
    protected void getListingsDataFromRecommendedIdsList(ArrayList<String> listings) {
        if (listings == null || listings.size() == 0) {
            sendRecommendedListings(null);
        } else {
            ListingDataRequest listingDataRequest = new ListingDataRequest();
            listingDataRequest.setListings(listings);
            register();
            mListingDataController.requestListingData(listingDataRequest);
        }
    }

    /**
     * The listing JSON and the selected country code are written as a pair, so
     * getToolbarListingFromSharedPrefs can tell which country the stored listing belongs to.
     */
    public void saveToolbarListingIntoPreferences(Context context, Listing listing) {
        Gson gson = RestUtils.getGsonWithTypeAdapters();
        String json = "";
        try {
        json = gson.toJson(listing);
        PreferencesManager.initializeInstance(context);
        PreferencesManager.getInstance()
                .setStringValue("featured_listing", json);
        PreferencesManager.getInstance()
                .setStringValue("featured_listing_country_code", mCountriesUseCaseController
                        .getSelectedCountryCode());
        } catch (OutOfMemoryError exception) {
            // the listing is too large to serialize; it is not stored
        }
    }

    /**
     * Returns the stored listing only when JSON exists and the stored country code matches the
     * selected one, ignoring case. For example, a listing saved under "ES" is returned while "es"
     * is selected, and null is returned after the country is switched.
     */
    public Listing getToolbarListingFromSharedPrefs(Context context) {
        String json;
        PreferencesManager.initializeInstance(context);
        json = PreferencesManager.getInstance().getStringValue("featured_listing");

        String countryCode = PreferencesManager.getInstance()
                .getStringValue("featured_listing_country_code");

        if (json != null && countryCode.equalsIgnoreCase(
                mCountriesUseCaseController.getSelectedCountryCode())) {
            // current listing
            return deserializeListing(json);
        }
        return null;
    }

    public abstract String getPriceWithCurrencySymbol(Listing listing);

    public abstract SavedSearch getLastSearch();

    public abstract SavedSearch getValidLastSearch();

    /**
     * Returns null when nothing is stored or the selected country has no last searches, so callers
     * get either null or a non-empty list, cast to ArrayList.
     */
    protected ArrayList<SavedSearch> getLastSearches() {
        LastSearches lastSearches = mLastSearchesController.getLastSearches();
        if (lastSearches == null || lastSearches.getLastSearches() == null
                || lastSearches.getLastSearchesForCountry(mCountriesUseCaseController
                .obtainSelectedCountry().getCountryID()).size() <= 0) {
            return null;
        }
        return (ArrayList<SavedSearch>) lastSearches
                .getLastSearchesForCountry(mCountriesUseCaseController
                        .obtainSelectedCountry().getCountryID());
    }

    /**
     * Every listing's partner listing is flagged as recommended before the list goes to the view,
     * and the response's listing collection must be an ArrayList for the cast.
     */
    protected void listingDataReceived(ListingDataResponse listingDataResponse) {
        ArrayList<Listing> listings = (ArrayList<Listing>) listingDataResponse.getListing();

        for (Listing listing : listings) {
            listing.getPartnerListing().setRecommended(true);
        }

        mSearchView.setRecommendedListings(listings);
    }
}
