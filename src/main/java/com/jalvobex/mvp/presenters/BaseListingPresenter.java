/*
 * Drives a listing search screen by building paged search requests from shared SearchParameters,
 * handing them to the subclass's requestSearch, and processing replies in searchReceived. Replies
 * go through discard filtering, deep-link parameter handling, display, last-search recording and
 * Firebase App Indexing. Subclasses supply parameters, filters, sort types and the actual request
 * calls. This class keeps the paging state (page counter, last accepted response, search ID) from
 * which isLastPage and requestNextPage are derived. It also covers saved searches, discarded and
 * visited listings, similar listings, the data-protection dialog, redesign flags and per-listing
 * click counts read from Firebase Realtime Database.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.common.listing.SimilarListingsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.search.SearchUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.utils.ListingUtils;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.IndexableSearch;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.OrderType;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FavoritesConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.HeaderLinksConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingDevice;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.SimilarListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.ListingView;
import com.jalvobex.mvp.views.ListingViewDeeplink;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.MVPView;
import com.jalvobex.mvp.views.SimilarListingsView;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.PreferencesManager;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract presenter whose subclasses decide how search parameters are created and copied, which
 * filters and sort orders exist, and how search and saved-search requests are sent; this class
 * reacts to the results.
 */
public abstract class BaseListingPresenter extends Presenter {

    public static final float MORE_RESULTS_ITEM_PERCENTAGE = 0.9f;
    /**
     * Upper bound for mDeepLinkSearchRetries when searchReceived re-requests a deep-link search
     * whose reply matches the stored one; with 1, such a search is re-sent at most once from
     * there.
     */
    private static final int DEEPLINK_MAX_RETRIES_NUMBER = 1;
    @Inject public UserUseCaseController mUserUseCase;
    @Inject public SimilarListingsUseCaseController mSimilarUseCase;
    @Inject public ConfigurationUseCaseController mConfigurationController;
    @Inject public LastSearchesUseCaseController mLastSearchesController;
    @Inject public CountriesUseCaseController mCountriesController;

    @Inject public UserListingUseCaseController mListingUseCase;
    @Inject public UserListingUseCaseController mUserListingUseCaseController;
    protected LoadDataView mLoadDataView;
    protected MVPView mListingView;
    /**
     * Set by requestNumberOfResultsWithDefaultFilters and cleared in searchReceived; while true, a
     * FILTER-source reply only reports its total count to the view instead of being shown as
     * listings.
     */
    protected boolean mNumberOfResultsRequested;
    protected SearchParameters mSearchParameters;
    protected RadiusSearchFilter mRadiusSearchFilter;
    /**
     * 1-based page of the last requested search; reset by requestSearchFirstPage and advanced by
     * requestNextPage.
     */
    private int mPageCounter;
    /**
     * Search ID of the latest first-page reply; buildSearch reuses it as the stored search ID when
     * saving.
     */
    private String mSearchID;
    /**
     * Local count of discarded listings, raised by discardListing and filterDiscardedElements,
     * lowered by removeListingDiscarded, and capped at the size of the stored discarded map during
     * filtering.
     */
    private int mDiscardedCounter;
    /**
     * Title and URL last sent to Firebase App Indexing; null until indexSearchOnGoogle succeeds
     * once, then reused and overwritten.
     */
    private IndexableSearch mIndexedSearch;
    private String mSavedSearchID;
    /**
     * Consumed by the next built request: true at construction, so the first request asks the
     * backend to save the search, then false until setSaveSearchForNotifications sets it again.
     */
    private boolean mSaveSearchForNotifications;
    /**
     * Counts first-page requests made with DEEP_LINK source; compared against
     * DEEPLINK_MAX_RETRIES_NUMBER in searchReceived.
     */
    private int mDeepLinkSearchRetries;
    /**
     * Last accepted reply; paging totals, isResponseEmpty and repeat detection in searchReceived
     * all read it.
     */
    private SearchResponse mSearchResponse;

    public BaseListingPresenter(MVPView listingView, LoadDataView loadDataView,
                                BaseDomainComponent domainComponent) {
        super();
        mListingView = listingView;
        mLoadDataView = loadDataView;
        mPageCounter = 1;
        mDeepLinkSearchRetries = 0;
        mSaveSearchForNotifications = true;

        // Fills the @Inject fields through the injection component; it runs last in the
        // constructor, so none of the injected controllers may be used before this point.
        dependencyDomainInjection(domainComponent);
    }

    private void dependencyDomainInjection(BaseDomainComponent domainComponent) {
        domainComponent.inject(this);
    }

    public SearchParameters getSearchParameters() {
        return mSearchParameters;
    }

    public void setSearchParameters(SearchParameters searchParameters) {
        // Carries the current search text over into the incoming parameters: if the old parameters
        // hold "bikes" and the new ones "cars", the stored object ends up with "bikes".
        // setRegularSearch clears the text, which lets a later call keep the incoming text.
        if (mSearchParameters != null && !TextUtils.isEmpty(mSearchParameters.getSearchText())) {
            searchParameters.setSearchText(mSearchParameters.getSearchText());
        }
        this.mSearchParameters = searchParameters;
    }

    /**
     * On ADD this keeps the first returned stored-search ID (exposed by getSavedSearchID) and
     * reports success even when the list is empty. On REMOVE it only notifies the view, and any
     * other action is ignored. The view must implement ListingView for these casts.
     */
    protected void receivedSavedSearch(SavedSearchesResponse savedSearchesResponse) {
        if (!RestUtils.responseWithError(savedSearchesResponse.getStatus())) {
            EnumMobileStoredAction action = savedSearchesResponse.getAction();
            switch (action) {
                case ADD:
                    if (!savedSearchesResponse.getSavedSearches().isEmpty()) {
                        SavedSearch savedSearch = savedSearchesResponse.getSavedSearches().get(0);
                        mSavedSearchID = savedSearch.getStoredSearchID();
                    }
                    ((ListingView) mListingView).onSavedSearchSuccess();
                    break;
                case REMOVE:
                    ((ListingView) mListingView).onRemovedSavedSearch();
                    break;
                default:
                    break;
            }
        } else {
            mLoadDataView.showError(savedSearchesResponse.getStatus());
        }
    }

    /**
     * Visited and discarded listings are stored per country, so both lookups use the currently
     * selected country's ID.
     */
    public Map<String, Listing> getVisitedListingsMap() {
        return mListingUseCase.getVisitedListings(mCountriesController.obtainSelectedCountry()
                .getCountryID());
    }

    public void setListingAsVisited(Listing listing) {
        mListingUseCase.addVisited(listing);
    }

    /**
     * Used by createSearchRequest whenever the parameters carry no order ID.
     */
    public abstract String getDefaultSortType();

    public RadiusSearchFilter getRadiusSearchFilter() {
        return mRadiusSearchFilter;
    }

    public void setRadiusSearchFilter(RadiusSearchFilter radiusSearchFilter) {
        mRadiusSearchFilter = radiusSearchFilter;
    }

    private List<Listing> getVisitedListingForSearchRequest() {
        Integer numberOfVisitedListings = getConfigurationUseCaseController()
                .obtainConfigurationSync().getSearchConfiguration()
                .getNumberOfVisitedListingToSend();
        numberOfVisitedListings =
                numberOfVisitedListings == null ? 2 : numberOfVisitedListings;

        return mListingUseCase.getVisitedList(numberOfVisitedListings);
    }

    protected abstract SearchParameters getSearchParametersCopy();

    /**
     * Sends one SavedSearch built from the current parameters, total and search ID with the ADD
     * action; it returns true right away, before any reply, so success or failure shows up only
     * when the reply is handled.
     */
    public boolean saveSearch() {
        StoredSearchesRequest storedSearchesRequest = new StoredSearchesRequest();
        List<SavedSearch> searches = new ArrayList<>();
        searches.add(buildSearch());
        storedSearchesRequest.setStoredSearches(searches);
        storedSearchesRequest.setAction(EnumMobileStoredAction.ADD);

        performSavedSearchRequest(storedSearchesRequest);
        return true;
    }

    public void removeSavedSearch(List<SavedSearch> searches) {
        StoredSearchesRequest storedSearchesRequest = new StoredSearchesRequest();
        storedSearchesRequest.setAction(EnumMobileStoredAction.REMOVE);
        storedSearchesRequest.setStoredSearches(searches);

        performSavedSearchRequest(storedSearchesRequest);
    }

    public abstract void performSavedSearchRequest(StoredSearchesRequest storedSearchesRequest);

    /**
     * Totals come from the last accepted reply; 0 before any reply or when the backend left the
     * field out.
     */
    public int getTotalResults() {
        if (mSearchResponse != null && mSearchResponse.getTotalResults() != null) {
            return mSearchResponse.getTotalResults();
        } else {
            return 0;
        }
    }

    public int getNumberPerPage() {
        if (mSearchResponse != null && mSearchResponse.getNumPerPage() != null) {
            return mSearchResponse.getNumPerPage();
        } else {
            return 0;
        }
    }

    /**
     * True when there is no stored reply, its total is missing, or its total is 0.
     */
    public boolean isResponseEmpty() {
        return !(mSearchResponse != null && mSearchResponse.getTotalResults() != null &&
                mSearchResponse.getTotalResults() != 0);
    }

    protected abstract void initSearchParameters();

    public abstract Filters getNewFilters();

    public abstract Filters getFiltersCopyFromConfiguration(Object... o);

    /**
     * Only raises the flag; searchReceived later routes the matching FILTER reply to
     * onNumberOfResultsReceived.
     */
    public void requestNumberOfResultsWithDefaultFilters() {
        mNumberOfResultsRequested = true;
    }

    /**
     * These setters dereference getSearchParameters() (and its filters here), so parameters must
     * already exist, for example after a first createSearchRequest.
     */
    public void setLocationToSearch(Location location) {
        getSearchParameters().getFilters().setLocation(location);
    }

    public abstract ArrayList<OrderType> getSortTypes();

    public void setOrderToSearch(OrderType orderType) {
        getSearchParameters().setOrderID(orderType.getOrderID());
    }

    public void setSearchTypeSource(EnumMobileSearchTypeSource searchTypeSource) {
        getSearchParameters().setSearchTypeSource(searchTypeSource);
    }

    public int getPageCounter() {
        return mPageCounter;
    }

    public String getSearchID() {
        return mSearchID;
    }

    public SearchResponse getSearchResponse() {
        return mSearchResponse;
    }

    /**
     * Advances and requests only while isLastPage is false; with no stored reply both sizes are 0,
     * so nothing is requested until a first page has been accepted.
     */
    public void requestNextPage() {
        if (!isLastPage()) {
            mPageCounter += 1;
            SearchRequest searchRequest = createSearchRequest(mPageCounter);
            requestSearchIfValid(searchRequest);

        }
    }

    /**
     * Always restarts paging at page 1. createSearchRequest defaults a null source to REGULAR, so
     * the equals call below has a non-null receiver. The deep-link retry count grows after the
     * request is issued.
     */
    public void requestSearchFirstPage() {
        mPageCounter = 1;
        SearchRequest searchRequest = createSearchRequest(mPageCounter);
        requestSearchIfValid(searchRequest);

        if (getSearchParameters().getSearchTypeSource()
                .equals(EnumMobileSearchTypeSource.DEEP_LINK)) {
            mDeepLinkSearchRetries += 1;
        }
    }

    public void setSaveSearchForNotifications(boolean saveSearchForNotifications) {
        mSaveSearchForNotifications = saveSearchForNotifications;
    }

    /**
     * For each search listing, local favorites are scanned by partner listing ID: a match sets the
     * flag and stops the scan, and each non-match before it sets false. With favorites [A, B],
     * listing B gets false then true. With empty favorites, listings keep their current flag, and
     * null lists leave everything untouched.
     */
    public void updateListingsWithFavoriteInfo(List<Listing> localFavorites,
                                               List<Listing> searchListings) {
        if (localFavorites != null && searchListings != null) {
            //checks if the listing is among the local favorites
            for (Listing currentSearchListing : searchListings) {
                for (Listing localListing : localFavorites) {
                    if (currentSearchListing.getPartnerListing().getId()
                            .equals(localListing.getPartnerListing().getId())) {
                        currentSearchListing.getPartnerListing().setIsFavorite(true);
                        break;
                    } else {
                        currentSearchListing.getPartnerListing().setIsFavorite(false);
                    }
                }
            }
        }
    }

    public int getTotalDiscarded() {
        return mDiscardedCounter;
    }

    public void resetTotalDiscarded() {
        mDiscardedCounter = 0;
    }

    /**
     * Records the discard through the use case, bumps the local count and flags the listing; with
     * notify, the listing is also posted on the UI bus.
     */
    public void discardListing(Listing listing, boolean notify) {
        mListingUseCase.addDiscarded(listing);
        increaseDiscardCount();
        listing.getPartnerListing().setIsDiscarded(true);
        if (notify) {
            mUIBus.post(listing);
        }
    }

    /**
     * Reverses discardListing: removes the stored discard, lowers the count, clears the flag and
     * optionally posts the listing on the UI bus.
     */
    public void removeListingDiscarded(Listing listing, boolean notify) {
        mListingUseCase.removeDiscarded(listing);
        decreaseDiscardCount();
        listing.getPartnerListing().setIsDiscarded(false);
        if (notify) {
            mUIBus.post(listing);
        }
    }

    private void increaseDiscardCount() {
        mDiscardedCounter++;
    }

    private void decreaseDiscardCount() {
        mDiscardedCounter--;
    }

    /**
     * A page is the last when pages loaded times page size reaches the total. Page 2 at 20 per
     * page gives 40, at least a total of 35, so true; page 1 gives 20, so false.
     */
    public boolean isLastPage() {
        boolean isLastPage = false;
        int currentResults = getPageCounter() * getNumberPerPage();
        int totalResults = getTotalResults();

        if (currentResults >= totalResults) {
            isLastPage = true;
        }

        return isLastPage;
    }

    public Integer getDaysFromUpdate(Listing listing) {
        return listing.getPartnerListing().getDaysFromUpdate();
    }

    /**
     * Removes, in place, each listing whose partner ID is a key in the current country's discarded
     * map, and returns the same list; listings without a partner listing stay. Each removal raises
     * mDiscardedCounter, which is then capped at the map size: map of 3, counter 2, two removals
     * give 4, capped to 3. A null list comes back as null, and an empty map skips filtering.
     */
    public List<Listing> filterDiscardedElements(List<Listing> list) {
        if (list != null) {
            Map<String, Listing> discardedHashMap = getDiscardedHashMap();

            if (discardedHashMap != null && discardedHashMap.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i).getPartnerListing() != null)
                            && discardedHashMap.containsKey(list.get(i).getPartnerListing().getId())) {
                        list.remove(i);
                        increaseDiscardCount();
                        // After a removal, the element that shifted into slot i must be checked
                        // too, hence the step back; when the last element was removed, i equals
                        // the new size and the loop ends anyway.
                        if (i != list.size()) {
                            i--;
                        }
                    }
                }
                if (mDiscardedCounter > discardedHashMap.size()) {
                    mDiscardedCounter = discardedHashMap.size();
                }
            }
        }
        return list;
    }

    public Map<String, Listing> getDiscardedHashMap() {
        return mListingUseCase.getDiscardedListings(mCountriesController.obtainSelectedCountry()
                .getCountryID());
    }

    public FavoritesConfiguration getFavoritesConfiguration() {
        return getConfigurationUseCaseController().obtainConfigurationSync()
                .getFavoritesConfiguration();
    }

    /**
     * Runs only for page-1 replies of deep-link or notification searches that carry a referred
     * listing ID. The matching listing is shown on its own and stored as shared. The ID is then
     * cleared so later pages and repeated replies don't show it again; the remaining comparisons
     * against null can't match.
     */
    private void checkReferredListingDeeplink(SearchResponse response) {
        if (!TextUtils.isEmpty(getSearchParameters().getReferredListingID()) && mPageCounter == 1) {
            if (isDeepLinkTypeSource(getSearchParameters().getSearchTypeSource())
                    || getSearchParameters().getSearchTypeSource()
                    == EnumMobileSearchTypeSource.NOTIFICATION) {
                List<Listing> listings = response.getListing();
                for (Listing listing : listings) {
                    if ((listing.getPartnerListing() != null)
                            && listing.getPartnerListing().getId() != null
                            && listing.getPartnerListing().getId()
                            .equals(getSearchParameters().getReferredListingID())) {
                        ((ListingView) mListingView).showReferredListingDeeplink(listing);
                        mListingUseCase.addShared(listing);
                        getSearchParameters().setReferredListingID(null);
                    }
                }
            }
        }
    }

    /**
     * Builds a Firebase view action from the last indexed search; null until indexSearchOnGoogle
     * has stored one.
     */
    public Action getIndexedSearchAction() {
        Action action = null;
        if (mIndexedSearch != null) {
            action =
                    Actions.newView(mIndexedSearch.getTitle(), mIndexedSearch.getIndexedUrl());
        }
        return action;
    }

    public String getSavedSearchID() {
        return mSavedSearchID;
    }

    /**
     * Calls the inherited register() before handing the request to the similar-listings use case;
     * nothing is registered or sent when similarListingsAreEnabled is false.
     */
    public void requestSimilarListings(Listing originalListing, List<String> visibleListings) {
        if (similarListingsAreEnabled(originalListing)) {
            register();

            SimilarListingsRequest request =
                    createSimilarListingsRequest(originalListing, visibleListings);
            mSimilarUseCase.requestSimilarListings(request);
        }
    }

    public LastSearches getLastSearches() {
        return mLastSearchesController.getLastSearches();
    }

    public boolean isSimilarListingsEnabled() {
        return getConfigurationUseCaseController().obtainConfigurationSync()
                .getResultsConfiguration().showSimilarListings();
    }

    public boolean isSimilarListingEnabledOnListingDetail() {
        return getConfigurationUseCaseController().obtainConfigurationSync()
                .getListingConfiguration().showSimilarListings();
    }

    public EnumMobileUserType getUserType() {
        return mUserUseCase.getUserType();
    }

    public HeaderLinksConfiguration getExtraServicesConfiguration() {
        return getConfigurationUseCaseController().obtainConfigurationSync()
                .getHeaderLinksConfiguration();
    }

    /**
     * On page 1 of a deep-link source the description is shown first, built from the current text.
     * Then the backend's detected parameters replace the current ones, with the reply's
     * apply-detected flag copied onto them, while setSearchParameters keeps any existing search
     * text. Replies without extras change nothing.
     */
    protected void handleDeeplinkSearch(SearchResponse searchResponse) {
        if (searchResponse.getSearchExtras() != null) {
            SearchParameters bodySearchParameters =
                    searchResponse.getSearchExtras().getSearchParameters();

            if (isDeepLinkTypeSource(getSearchParameters().getSearchTypeSource())
                    && getPageCounter() == 1) {
                showDeeplinkSearchDescription(searchResponse);
            }

            if (bodySearchParameters != null) {
                bodySearchParameters.setApplyDetectedSearchParameters(searchResponse
                        .getSearchExtras().getApplyDetectedSearchParameters());
                setSearchParameters(bodySearchParameters);
            }
        }
    }

    /**
     * Only for text deep links without a referred listing: total 42 with text "bikes" gives "42
     * bikes. ". The view must implement ListingViewDeeplink.
     */
    private void showDeeplinkSearchDescription(SearchResponse searchResponse) {
        if (getSearchParameters().getReferredListingID() == null
                && !TextUtils.isEmpty(getSearchParameters().getSearchText())) {
            String deeplinkDescription =
                    searchResponse.getTotalResults() + " " + getSearchParameters().getSearchText()
                            + ". ";
            ((ListingViewDeeplink) mListingView)
                    .showDeeplinkSearchDescription(deeplinkDescription);
        }
    }

    protected abstract String buildLongTailString();

    public abstract ArrayList<PartnerListing> deserializePartnerListings(String listingSerialized);

    public abstract ConfigurationUseCaseController getConfigurationUseCaseController();

    /**
     * Needs an existing login configuration, and then either a user with an email and no accepted
     * version, or an accepted version numerically below the configured minimum ("2" against "3"
     * triggers it). Both version strings must parse as integers, or parseInt throws
     * NumberFormatException.
     */
    public void showDataProtectionDialogIfNeeded() {
        if (!TextUtils.isEmpty(mUserUseCase.getUserEmail())
                && getConfigurationUseCaseController().getLoginConfiguration() != null &&
                TextUtils.isEmpty(mUserUseCase.getUserGDPVersion())
                || (!TextUtils.isEmpty(mUserUseCase.getUserGDPVersion())
                && getConfigurationUseCaseController().getLoginConfiguration() != null
                && Integer.parseInt(mUserUseCase.getUserGDPVersion()) <
                Integer.parseInt(getConfigurationUseCaseController()
                        .getLoginConfiguration().getGdprMinimunVersion()))) {
            // Email deep links and notifications get the popup variant (true) when a popup URL is
            // set. Any other case, or a missing popup URL, falls back to the bottom-banner URL
            // (false), and nothing is shown when that is empty too.
            if ((getSearchParameters().getSearchTypeSource()
                    == EnumMobileSearchTypeSource.DEEP_LINK_EMAIL
                    || getSearchParameters().getSearchTypeSource()
                    == EnumMobileSearchTypeSource.NOTIFICATION)
                    && !TextUtils.isEmpty(getConfigurationUseCaseController()
                    .getLoginConfiguration().getGdprPopupURL())) {
                String url = buildDataProtectionUrl(getConfigurationUseCaseController()
                        .getLoginConfiguration().getGdprPopupURL());
                ((ListingView) mListingView).showDataProtectionDialog(url, true);
            } else if (!TextUtils.isEmpty(getConfigurationUseCaseController().getLoginConfiguration()
                    .getGdprBottomBannerURL())) {
                String url =
                        buildDataProtectionUrl(getConfigurationUseCaseController().getLoginConfiguration()
                                .getGdprBottomBannerURL());
                ((ListingView) mListingView).showDataProtectionDialog(url, false);
            }
        }
    }

    /**
     * Appends the user ID with '&', so it forms a separate query parameter only when the
     * configured URL already has a '?' part: "u?a=1" with user 7 becomes "u?a=1&userID=7".
     */
    private String buildDataProtectionUrl(String url) {
        return url + "&userID=" + mUserUseCase.getUserID();
    }

    /**
     * Stores the configured current version as accepted. The version check in
     * showDataProtectionDialogIfNeeded then stops matching, as long as that version is not below
     * the minimum.
     */
    public void acceptDataProtectionConditions() {
        mUserUseCase.setUserGDPVersion(getConfigurationUseCaseController().getLoginConfiguration()
                .getGdprVersion());
    }

    /**
     * Every search request passes here: missing filters are filled from configuration, the
     * outgoing parameters are recorded in Crashlytics, and then the subclass sends the request.
     */
    private void requestSearchIfValid(SearchRequest searchRequest) {
        setNewFiltersIfNull(searchRequest);
        setCrashlyticsAdditionalSearchParameters("search_parameters_request");

        requestSearch(searchRequest);
    }

    /**
     * Only a request with neither filters nor search text gets configuration filters; they are
     * written into mSearchParameters, the object createSearchRequest passed to the request.
     */
    private void setNewFiltersIfNull(SearchRequest searchRequest) {
        if (searchRequest.getSearchParameters().getFilters() == null
                && TextUtils.isEmpty(searchRequest.getSearchParameters().getSearchText())) {
            setFiltersFromConfiguration();
        }
    }

    public abstract void requestSearch(SearchRequest searchRequest);

    public abstract SearchUseCaseController getSearchUseCaseController();

    /**
     * Parameters are created through initSearchParameters when null, which must leave
     * getSearchParameters() non-null because the next lines dereference it. Order ID and source
     * are normalized in place (default sort type, REGULAR), so later reads of mSearchParameters
     * see the same defaults.
     */
    private SearchRequest createSearchRequest(Integer pageNumber) {
        if (getSearchParameters() == null) {
            initSearchParameters();
        }

        getSearchParameters().setOrderID(getOrderId());
        getSearchParameters().setSearchTypeSource(getSearchTypeSource());

        SearchRequest searchRequest = new SearchRequest();
        checkIfSearchShouldBeSaved(pageNumber, searchRequest);
        searchRequest.setPageNumber(pageNumber);
        searchRequest.setSearchParameters(getSearchParameters());

        return searchRequest;
    }

    private void checkIfSearchShouldBeSaved(Integer pageNumber, SearchRequest searchRequest) {
        searchRequest.setSaveSearch(mSaveSearchForNotifications);

        mSaveSearchForNotifications = false;
    }

    /**
     * A FILTER reply sent while a count was requested only reports the total and clears the flag,
     * without touching loading state. Otherwise loading is hidden, errors go to showError, and
     * other FILTER replies are dropped. A reply is processed only when its hashCode differs from
     * the stored one. An equal reply to a DEEP_LINK search is re-requested while retries are at
     * most the limit: the first call sets 1, a repeat re-sends (now 2), and the next repeat stops.
     */
    protected void searchReceived(SearchResponse searchResponse) {
        if (isResponseFromFiltersActivityRequest(searchResponse)) {
            mNumberOfResultsRequested = false;
            ((ListingView) mListingView).onNumberOfResultsReceived(searchResponse.getTotalResults());
        } else {
            if (mLoadDataView != null) {
                mLoadDataView.hideLoading();
            }
            if (RestUtils.responseWithError(searchResponse.getStatus())) {
                mLoadDataView.showError(searchResponse.getStatus());
            } else if (!isFilterTypeSearchResponse(searchResponse)) {
                // Equal hashes count as a repeat: the old reply stays stored and nothing is shown
                // again.
                if (mSearchResponse == null ||
                        mSearchResponse.hashCode() != searchResponse.hashCode()) {
                    mSearchResponse = searchResponse;
                    processSearchReceived(searchResponse);
                } else if (mDeepLinkSearchRetries <= DEEPLINK_MAX_RETRIES_NUMBER &&
                        getSearchParameters().getSearchTypeSource()
                                .equals(EnumMobileSearchTypeSource.DEEP_LINK)) {
                    requestSearchFirstPage();
                }
            }
        }
    }

    /**
     * Forwards the status's response time to the view; skipped when no view is attached.
     */
    protected void trackTransactionTiming(Status status) {
        if (mListingView != null) {
            mListingView.trackResponseTiming(status.getResponseTimingMillis());
        }
    }

    private boolean isResponseFromFiltersActivityRequest(SearchResponse searchResponse) {
        return searchResponse.getSearchTypeSource() == EnumMobileSearchTypeSource.FILTER
                && mNumberOfResultsRequested;
    }

    /**
     * Discarded listings are removed before anything is shown. Deep-link handling may replace the
     * parameters before they are logged and used for last searches and indexing. First-page work
     * uses the search use case's stored request page, not mPageCounter.
     */
    private void processSearchReceived(SearchResponse searchResponse) {
        List<Listing> filteredListings = filterDiscardedElements(searchResponse.getListing());
        searchResponse.setListing(filteredListings);
        handleDeeplinkSearch(searchResponse);
        setCrashlyticsAdditionalSearchParameters("search_parameters_response");
        ((ListingView) mListingView).showListings(searchResponse);
        checkReferredListingDeeplink(searchResponse);
        if (isSearchFirstPage()) {
            addToLastSearches(searchResponse);
            appIndexing();
            mSearchID = searchResponse.getSearchID();
        }

        // Fewer than 6 visible listings after filtering, including none, triggers the next page.
        // Each such reply repeats this until isLastPage stops it, so heavy discarding can chain
        // several requests.
        if (filteredListings.size() < 6) {
            requestNextPage();
        }
    }

    private boolean isFilterTypeSearchResponse(SearchResponse searchResponse) {
        return searchResponse.getSearchTypeSource() != null && searchResponse.getSearchTypeSource()
                .equals(EnumMobileSearchTypeSource.FILTER);
    }

    /**
     * Four sources count as deep links here; isDeeplinkSearch below accepts the same four.
     */
    public boolean isDeepLinkTypeSource(EnumMobileSearchTypeSource searchTypeSource) {
        return searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK
                || searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_EMAIL
                || searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_REFERRAL
                || searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_SHARED;
    }

    protected boolean isDeeplinkSearch(EnumMobileSearchTypeSource searchTypeSource) {
        return searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK
                || searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_EMAIL
                || searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_REFERRAL
                || searchTypeSource == EnumMobileSearchTypeSource.DEEP_LINK_SHARED;
    }

    protected abstract void reportVelreza(SearchRequest searchRequest);

    /**
     * Indexes only REGULAR and DEEP_LINK searches. The view action starts with whatever
     * mIndexedSearch holds, which is the previously indexed search when indexSearchOnGoogle
     * skipped this one.
     */
    private void appIndexing() {
        EnumMobileSearchTypeSource searchType = getSearchParameters().getSearchTypeSource();
        if ((searchType == EnumMobileSearchTypeSource.REGULAR
                || searchType == EnumMobileSearchTypeSource.DEEP_LINK)) {
            indexSearchOnGoogle();

            if (mIndexedSearch != null) {
                FirebaseUserActions.getInstance(getContext()).start(getIndexedSearchAction());
            }
        }
    }

    private void indexSearchOnGoogle() {
        Country selectedCountry = mCountriesController.obtainSelectedCountry();
        String domain = selectedCountry.getDomain();

        if (shouldIndexSearch(selectedCountry, domain)) {
            String longTailUrl = buildLongTailString();
            if (!TextUtils.isEmpty(longTailUrl)) {
                StringBuilder urlBuilder = new StringBuilder();
                urlBuilder.append(selectedCountry.getScheme());
                urlBuilder.append("://");
                urlBuilder.append(domain);

                if (!TextUtils.isEmpty(selectedCountry.getDeeplinkExtraPath())) {
                    urlBuilder.append("/");
                    urlBuilder.append(selectedCountry.getDeeplinkExtraPath());
                }

                urlBuilder.append("/");
                urlBuilder.append(longTailUrl);

                Indexable searchIndex = new Indexable.Builder().setName(longTailUrl.replace('-',
                        ' ')).setUrl(urlBuilder.toString()).build();
                FirebaseAppIndex.getInstance(getContext()).update(searchIndex);

                updateIndexedSearchProperty(longTailUrl, urlBuilder.toString());
            }
        }
    }

    /**
     * Creates the holder on first use and overwrites it afterwards, so only the latest indexed
     * search is kept.
     */
    private void updateIndexedSearchProperty(String longTailUrl, String longTailWithSchemeUrl) {
        if (mIndexedSearch == null) {
            mIndexedSearch = new IndexableSearch();
        }
        mIndexedSearch.setIndexedUrl(longTailWithSchemeUrl);
        mIndexedSearch.setTitle(longTailUrl.replace("-", " "));
    }

    private boolean shouldIndexSearch(Country selectedCountry, String domain) {
        return checkIfCountryAndLocaleAreTheSame(selectedCountry) &&
                (selectedCountry.getScheme() != null) &&
                (domain != null);
    }

    /**
     * The stored "Language" preference wins when it equals the country locale; otherwise the
     * device's default locale string, such as "es_ES", is compared. Either must match the
     * country's locale text exactly.
     */
    private boolean checkIfCountryAndLocaleAreTheSame(Country selectedCountry) {
        PreferencesManager.initializeInstance(getContext());
        String language = PreferencesManager.getInstance().getStringValue("Language");
        if (!TextUtils.isEmpty(language) && language.equals(selectedCountry.getLocale())) {
            return true;
        } else {
            String locale = getContext().getResources().getConfiguration().locale.toString();
            if (!TextUtils.isEmpty(locale) && locale.equals(selectedCountry.getLocale())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to the application context when no view is attached, so indexing and preference
     * access still get a context.
     */
    @Override
    protected Context getContext() {
        if (mListingView != null) {
            return mListingView.getContext();
        } else {
            return BaseApplication.getAppContext();
        }
    }

    /**
     * Similar listings are filtered against discards, stored as featured, and then given to the
     * view only if it implements SimilarListingsView; other views just log the cast failure. A
     * null or empty list does nothing, and errors are shown only when a load view exists.
     */
    protected void onReceivedSimilar(SimilarListingsResponse similarListingsResponse) {
        if (!RestUtils.responseWithError(similarListingsResponse.getStatus())) {
            if (similarListingsResponse.getListing() != null &&
                    !similarListingsResponse.getListing().isEmpty()) {
                List<Listing> similarFilteredListings =
                        filterDiscardedElements(similarListingsResponse.getListing());
                addSimilarListingsToFeaturedList(similarFilteredListings);

                if (mListingView != null) {
                    try {
                        ((SimilarListingsView) mListingView).setSimilarListings(
                                similarFilteredListings);
                    } catch (ClassCastException e) {
                        Log.e(this.getClass().getSimpleName(), "Class Cast Exception");
                    }
                }
            }
        } else {
            if (mLoadDataView != null) {
                mLoadDataView.showError(similarListingsResponse.getStatus());
            }
        }
    }

    private void addSimilarListingsToFeaturedList(List<Listing> similarListings) {
        for (Listing listing : similarListings) {
            addFeatured(listing);
        }
    }

    private boolean addFeatured(Listing listing) {
        mUserListingUseCaseController.addFeatured(listing);
        return true;
    }

    /**
     * Read, increment and write of the "favorites_added_pref" counter, with PreferencesManager
     * initialized from the given context first, as in the other preference helpers here.
     */
    protected void incrementFavoriteAddedPref(Context context) {
        PreferencesManager.initializeInstance(context);
        int lastAdded = PreferencesManager.getInstance().getIntValue("favorites_added_pref");
        int newCount = ++lastAdded;
        PreferencesManager.getInstance().setIntValue("favorites_added_pref", newCount);
    }

    /**
     * Searches started from stored or last searches are not added again. For deep-link sources the
     * referred listing ID is cleared on the use case's stored request. A subclass-processed copy
     * of the current parameters is then saved with the reply and the selected country.
     */
    private void addToLastSearches(SearchResponse searchResponse) {
        if (searchResponse.getSearchTypeSource() != EnumMobileSearchTypeSource.STORED_SEARCH
                && searchResponse.getSearchTypeSource() !=
                EnumMobileSearchTypeSource.LAST_SEARCH) {
            SearchRequest lastSearchRequest =
                    getSearchUseCaseController().getSearchRequest();
            resetReferrerIdForDeeplinkSearches(searchResponse, lastSearchRequest);
            SearchParameters searchParameters =
                    processSearchParameters(getSearchParametersCopy());
            mLastSearchesController.addLastSearch(searchParameters, searchResponse, mCountriesController.obtainSelectedCountry());
        }
    }

    private void resetReferrerIdForDeeplinkSearches(SearchResponse searchResponse,
                                                    SearchRequest lastSearchRequest) {
        if (isDeeplinkSearch(searchResponse.getSearchTypeSource())) {
            lastSearchRequest.getSearchParameters().setReferredListingID(null);
        }
    }

    protected abstract SearchParameters processSearchParameters(SearchParameters parametersCopy);

    private boolean resultsNotZero(SearchResponse searchResponse) {
        boolean isResultsNotZero = false;

        if (searchResponse.getTotalResults() != null && searchResponse.getTotalResults() > 0) {
            isResultsNotZero = true;
        }
        return isResultsNotZero;
    }

    /**
     * Reads the page from the search use case's last request; a missing request or page counts as
     * not first.
     */
    private boolean isSearchFirstPage() {
        boolean isFirstPage = false;
        if (getSearchUseCaseController().getSearchRequest() != null) {
            if (getSearchUseCaseController().getSearchRequest().getPageNumber() != null) {
                if (getSearchUseCaseController().getSearchRequest().getPageNumber() == 1) {
                    isFirstPage = true;
                }
            }
        }
        return isFirstPage;
    }

    private void checkEmptyCoordinatesOnLocation(SearchResponse searchResponse) {
        Filters filters = getSearchParameters().getFilters();
        if (searchResponse.getListing() != null && searchResponse.getListing().size() > 0
                && filters != null
                && filters.getLocation() != null
                && filters.getLocation().getUserLocation() == null
                && filters.getLocation().getCoordinates() == null) {
            filters.getLocation().setCoordinates(searchResponse.getListing().get(0)
                    .getPartnerListing().getCoordinates());
        }
    }

    /**
     * A null order ID falls back to the subclass default sort type, as a null source falls back to
     * REGULAR below.
     */
    private String getOrderId() {
        if (getSearchParameters().getOrderID() == null) {
            return getDefaultSortType();
        } else {
            return getSearchParameters().getOrderID();
        }
    }

    private EnumMobileSearchTypeSource getSearchTypeSource() {
        if (getSearchParameters().getSearchTypeSource() == null) {
            return EnumMobileSearchTypeSource.REGULAR;
        } else {
            return getSearchParameters().getSearchTypeSource();
        }
    }

    /**
     * Requires mSearchParameters to exist; replaces any filters with a fresh configuration copy.
     */
    public void setFiltersFromConfiguration() {
        Filters configurationFilters = getFiltersCopyFromConfiguration();
        mSearchParameters.setFilters(configurationFilters);
    }

    /**
     * Switches to a regular search, publishes that type to SingletonCommon and clears the text, so
     * the next setSearchParameters no longer carries old text over.
     */
    public void setRegularSearch() {
        mSearchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.REGULAR);
        SingletonCommon.getInstance().setSearchType(mSearchParameters.getSearchTypeSource());
        mSearchParameters.setSearchText(null);
    }

    /**
     * Notification choices come from the user's stored alert and notification settings. The stored
     * search ID is the last first-page search ID, null before any first page.
     */
    private SavedSearch buildSearch() {
        SavedSearch savedSearch = new SavedSearch();
        savedSearch.setEmailNotificationSelected(mUserUseCase.getUserAlertsEnabled());
        savedSearch.setMobileNotificationSelected(mUserUseCase.getUserNotificationsEnabled());
        savedSearch.setNumberOfResults(getTotalResults());
        savedSearch.setStoredSearchID(mSearchID);
        savedSearch.setSearchParameters(getSearchParameters());
        return savedSearch;
    }

    /**
     * Enabled when the listing-detail switch and the listing's own flag are both on, or when the
     * results switch alone is on; Crashlytics keys are set on every check.
     */
    private boolean similarListingsAreEnabled(Listing listing) {
        setCrashlyticsAdditionalCustomKeys(getConfigurationUseCaseController());
        return (getConfigurationUseCaseController().obtainConfigurationSync()
                .getListingConfiguration().showSimilarListings() &&
                listing.getPartnerListing().getShowSimilarListings())
                || getConfigurationUseCaseController().obtainConfigurationSync()
                .getResultsConfiguration().showSimilarListings();
    }

    private SimilarListingsRequest createSimilarListingsRequest(Listing originalListing,
                                                                List<String> visibleListings) {
        SimilarListingsRequest request = new SimilarListingsRequest();
        request.setSearchParameters(originalListing, getSearchParameters());
        request.setVisibleListingIds(visibleListings);
        return request;
    }

    /**
     * Attaches the page number, the parameters' toString under the given key, and the header info
     * to Crashlytics reports; nothing is set while parameters are null. Requests and responses use
     * different keys, so both states are kept.
     */
    protected void setCrashlyticsAdditionalSearchParameters(String additionalSearchParameter) {
        if (getSearchParameters() != null) {
            String searchParametersValue = getSearchParameters().toString();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("page_number", getPageCounter());
            crashlytics.setCustomKey(additionalSearchParameter, searchParametersValue);
            crashlytics.setCustomKey("http_headers",
                    getConfigurationUseCaseController().getHeadersInfoAsString());
        }
    }

    /**
     * The publication date is read as milliseconds since the epoch and formatted as day/month/year
     * in the default time zone, after the published-item text. An empty date gives "", and a
     * non-numeric value makes parseLong throw NumberFormatException. The view's context is used
     * for the text.
     */
    public String getUpdatedDate(Listing listing) {
        if (!TextUtils.isEmpty(listing.getPartnerListing().getPublicationDate())) {
            String updatedTimeStamp = listing.getPartnerListing().getPublicationDate();
            Timestamp timestamp = new Timestamp(Long.parseLong(updatedTimeStamp));
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            updatedTimeStamp = format.format(timestamp);
            if (TextUtils.isEmpty(updatedTimeStamp)) {
                return "";
            } else {
                return mListingView.getContext().getResources()
                        .getString(R.string.text_published_item) + " " + updatedTimeStamp;
            }
        } else {
            return "";
        }
    }

    private void showInvalidRequestError() {
        Status status = new Status();
        status.setCode(100);
        status.setMessage("INVALID_REQUEST: Request with null filters");

        mLoadDataView.showError(status);
    }

    /**
     * Calls reportVelreza only for first-page requests without search text whose source is not
     * MAP.
     */
    protected void verifyNielsenReport(SearchRequest searchRequest) {
        if (searchRequest.getPageNumber() == 1 && searchRequest.getSearchParameters().getSearchText() == null
                && searchRequest.getSearchParameters().getSearchTypeSource() != EnumMobileSearchTypeSource.MAP) {
            reportVelreza(searchRequest);
        }
    }

    private boolean isValidRequest(SearchRequest searchRequest) {
        return searchRequest.getSearchParameters().getFilters() != null
                || !TextUtils.isEmpty(searchRequest.getSearchParameters().getSearchText());
    }

    //CURRENT CLICKS
    public void getListingClicksInfoRealtimeDatabase(final List<Listing> listings) {
        // Runs only when current clicks are enabled in configuration and a Firebase app exists.
        // Each partner listing gets its own read of v2/listings_visited/<country code>/<listing
        // ID>/d; other listing types are skipped.
        if (getConfigurationUseCaseController().showCurrentClicks() && BaseApplication.firebaseApp != null) {
            final FirebaseDatabase database = FirebaseDatabase.getInstance(BaseApplication.firebaseApp);
            for (final Listing listing : listings) {
                if (listing.getListingType().equals(EnumListingType.PARTNER_LISTING)) {
                    DatabaseReference reference = database.getReference()
                            .child("v2/listings_visited")
                            .child(mCountriesController.getSelectedCountryCode())
                            .child(listing.getPartnerListing().getId())
                            .child("d");

                    // One read per listing, so no listener outlives the page. The callback sends a
                    // map holding only this one listing's count.
                    reference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            addCurrentClicksToResponse(dataSnapshot, listing, listings);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // A cancelled read is only logged; no map is sent for that listing.
                            Log.d("Jalvobex", databaseError.getMessage());
                        }
                    });
                }
            }

        }
    }

    // Counts recent clicks from other devices, excluding this device's own click
    private void addCurrentClicksToResponse(DataSnapshot dataSnapshot, Listing listing,
                                            List<Listing> listings) {
        // Each child key is a device ID. The first child equal to this device is excluded and not
        // age-checked; others count as invalid when outside the validity window. Example: 5
        // children, one this device, one stale, gives 5 - 1 - 1 = 3. A result of 0 leaves the map
        // empty, and sendCurrentClicksToView ignores empty maps.
        HashMap<String, String> idValueMap = new HashMap<>();
        if (dataSnapshot.getChildrenCount() > 0) {
            boolean itsMyClick = false;
            int invalidCounter = 0;
            for (DataSnapshot child : dataSnapshot.getChildren()) {
                if (!itsMyClick && child.getKey().equals(SingletonCommon.getInstance().getHeadersInfo().getDeviceId())) {
                    itsMyClick = true;
                } else {
                    if (!isTimestampValidForCurrentClicks(child)) {
                        invalidCounter++;
                    }
                }
            }

            if (itsMyClick) {
                if (dataSnapshot.getChildrenCount() - invalidCounter - 1 > 0) {
                    idValueMap.put(listing.getPartnerListing().getId(), String.valueOf(dataSnapshot.getChildrenCount() - invalidCounter - 1));
                }
            } else if (dataSnapshot.getChildrenCount() - invalidCounter > 0) {
                idValueMap.put(listing.getPartnerListing().getId(), String.valueOf(dataSnapshot.getChildrenCount() - invalidCounter));
            }
        }
        sendCurrentClicksToView(idValueMap);

    }

    // A click is valid for one day
    private boolean isTimestampValidForCurrentClicks(DataSnapshot child) {
        boolean response = false;
        long currentTimestamp = System.currentTimeMillis();
        // The stored time is compared with System.currentTimeMillis, so it must be epoch
        // milliseconds for the check to hold; a click exactly at the window edge still counts.
        ClickListingDevice clickListingDevice = child.getValue(ClickListingDevice.class);
        if (clickListingDevice.getT() + 86400000L >= currentTimestamp) {
            response = true;
        }
        return response;
    }

    private void sendCurrentClicksToView(HashMap<String, String> idValueMap) {
        // Empty maps send nothing; the view must implement ListingView for the cast.
        if (idValueMap != null && idValueMap.size() > 0) {
            ((ListingView) mListingView).showListingClicks(idValueMap);
        }
    }

    private ArrayList<String> createListingIDList(List<Listing> listings) {
        ArrayList<String> idList = new ArrayList<>();

        for (Listing listing : listings) {
            idList.add(listing.getPartnerListing().getId());
        }
        return idList;
    }

    public ArrayList<Listing> deserializeListings(String listingsSerialized) {
        return ListingUtils.deserializeListingList(listingsSerialized);
    }

    /**
     * A stored "is_redesign" preference overrides configuration; without it, the results
     * configuration's flag is used, and false when either is missing.
     */
    public boolean isRedesign(Context context) {
        PreferencesManager.initializeInstance(context);

        if (PreferencesManager.getInstance().containsKey("is_redesign")) {
            return PreferencesManager.getInstance().getBoolean("is_redesign");
        } else {
            if (mConfigurationController.getResultsConfiguration() != null &&
                    mConfigurationController.getResultsConfiguration().isShowRedesign() != null) {
                return mConfigurationController.getResultsConfiguration().isShowRedesign();
            } else {
                return false;
            }
        }
    }

    /**
     * Removes the stored override only when it is true; a stored false stays, so isRedesign keeps
     * returning false for it.
     */
    public void resetRedesignSavedPref(Context context) {
        PreferencesManager.initializeInstance(context);

        if (PreferencesManager.getInstance().containsKey("is_redesign")) {
            if (PreferencesManager.getInstance().getBoolean("is_redesign")) {
                PreferencesManager.getInstance().remove("is_redesign");
            } else {
                return;
            }
        }
    }
}
