/*
 * Specializes the shared listing-results screen for homes searches. It wires homes presenters,
 * attaches the listing or no-results fragment, and keeps the quick-search toolbar (operation type,
 * property type, location, radius) in step with the listing presenter's SearchParameters. Those
 * parameters are the state everything here shares: toolbar changes replace their filters, the map
 * screen returns new ones under request code 5, and filter removal edits them in place.
 * Recommended listings are handled before the first search is requested, and their count is folded
 * into the result totals that showListings later reports. Each search page then flows through
 * showListings, which renders it, updates the title, subtitle and tags, and tracks it.
 */
package com.jalvobex.homes.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.FiltersPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.RateAppPresenter;
import com.jalvobex.homes.mvp.presenters.SavedSearchesPresenter;
import com.jalvobex.homes.mvp.presenters.SearchPresenter;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter;
import com.jalvobex.homes.views.adapters.HomesSimilarListingsAdapter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.fragments.ListingFragment;
import com.jalvobex.homes.views.receivers.CustomTabsActionReceiver;
import com.jalvobex.homes.views.subviews.FilterTagsView;
import com.jalvobex.homes.views.subviews.ToolBarFiltersHomesView;
import com.jalvobex.homes.views.utils.SearchUtils;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumFilterTypes;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingEvents;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.views.activities.BaseListingResultsActivity;
import com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter;
import com.jalvobex.views.fragments.BaseFragment;
import com.jalvobex.views.fragments.NoListingResultsFragment;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.subviews.BaseFilterTagsView;
import com.jalvobex.views.subviews.SimilarListingCarousel;
import com.jalvobex.views.utils.RemoteConfigTests;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Homes variant of BaseListingResultsActivity; the overrides below supply the presenters, activity
 * classes, views and messages that the base class asks for.
 */
public class ListingResultsActivity extends BaseListingResultsActivity {

    /**
     * On first launch the results screen is skipped: SearchActivity is started and this activity
     * is finished, so the fragment, toolbar and tags are not set up. Otherwise the listing
     * fragment is attached first, then the quick-search toolbar is built and filled from the
     * presenter's search parameters, then the tags are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (isFirstLaunch())
        // on first launch, go to the search activity instead
        {
            startActivity(new Intent(this, getSearchActivityClass()));
            finish();
        } else {
            initializeListingFragment();
            setupMapButton();
            setUpQuicksearch();
            setFilterTags();
        }
        setupMapButton();
    }


    /**
     * Request code 5 is the one onShowMap passes to startActivityForResult, so only the map
     * screen's result is handled here, and a null Intent is ignored. The returned parameters
     * replace the presenter's, and the toolbar is redrawn from them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && data != null) {
            updateSearchParametersFromMapActivity(data);
            refreshQuickSearchContent();
        }
    }

    //region Functions

    //region Implemented Functions
    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        // Creates the presenter on the first call and caches it in the field, so later calls
        // return the same instance. Every other presenter getter below follows this pattern except
        // getCountriesPresenter.
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new ConfigurationPresenter(this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mConfigurationPresenter;
    }

    @Override
    protected BaseSearchPresenter getSearchPresenter() {
        if (mSearchPresenter == null) {
            mSearchPresenter = new SearchPresenter(this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mSearchPresenter;
    }

    @Override
    protected BaseTrackDataPresenter getTrackDataPresenter() {
        if (mTrackDataPresenter == null) {
            mTrackDataPresenter = new TrackDataPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mTrackDataPresenter;
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter == null) {
            mLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mLoginPresenter;
    }

    /**
     * Only reveals the map button and its divider when the presenter allows it and never hides
     * them, so otherwise the layout's own visibility stays. The cast holds because
     * getListingPresenter creates a ListingResultsPresenter when the field is empty.
     */
    private void setupMapButton() {
        ListingResultsPresenter lrp = (ListingResultsPresenter) getListingPresenter();
        if (lrp.showMapButton()) {
            findViewById(R.id.linearlayout_buttontoolbar_map).setVisibility(View.VISIBLE);
            findViewById(R.id.view_buttontoolbar_mapdivider).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for each page of results. The no-results screen is chosen only when the presenter
     * reports an empty response and this page itself has no listings. A page with listings goes to
     * the listing fragment.
     */
    @Override
    public void showListings(final SearchResponse response) {
        addListingsFromResponse(response);

        if (getListingPresenter().isResponseEmpty() &&
                (response.getListing() == null || response.getListing().size() <= 0)) {
            showNoResults();
            trackActionNoResults();
        } else {
            int totalResults = response.getTotalResults();
            // When recommended listings were loaded, mTotalResults is added to the response total.
            // For example, if mTotalResults is 3 and the response reports 40, the fragment
            // receives 43.
            if (existsRecommended && mTotalResults > 0) {
                totalResults = totalResults + mTotalResults;
            }
            final boolean isFirstPage = isFirstPage(response);
            loadDataIntoFragment(mListingFragment, totalResults, isFirstPage);
            final View seeMoreContainer = findViewById(R.id.linearlayout_seemorelistings);
            seeMoreContainer.setVisibility(View.GONE);

            // Passes the first listing to the shared-link check; the size test keeps get(0) from
            // running on an empty list.
            if (getSharedSearchesPresenter() != null && mListings.size() > 0) {
                getSharedSearchesPresenter().addIfSharedLink(mListings.get(0));
            }
        }

        refreshQuickSearchContent();
        setSearchTitle();
        setSubTitleWithResultsNumber(mTotalResults);

        // A page counter of 1 marks the first page of a search. The tags, the rate-app search
        // counter and search tracking therefore run once per search, not once per loaded page.
        if (getListingPresenter().getPageCounter() == 1) {
            setFilterTags();
            getBaseRateAppPresenter().incrementSearches(getContext());
            trackSearchResults(response);
        }

        // Timing is tracked for every page whose response carries a status, including later pages.
        if (response != null && response.getStatus() != null) {
            trackResponseTiming(response.getStatus().getResponseTimingMillis());
        }
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming responseTiming) {
        TrackingUtils.trackTimingEvent(this, responseTiming);
    }

    @Override
    public boolean addFavorite(Listing listing) {
        // The favourite event is tracked before delegating, so it is sent even when the
        // presenter's add returns false; removeFavorite follows the same order.
        getTrackDataPresenter().trackListing(listing, EnumListingEvents.FAVOURITE,
                this);
        return ((FavoritesPresenter) getFavoritesPresenter()).addFavorite(listing);
    }

    @Override
    public boolean removeFavorite(Listing listing) {
        getTrackDataPresenter().trackListing(listing, EnumListingEvents.FAVOURITE_REMOVED,
                this);
        return ((FavoritesPresenter) getFavoritesPresenter()).removeFavorite(listing);
    }

    @Override
    public void requestNumberOfResultsWithFilterDefaults() {
        getListingPresenter().requestNumberOfResultsWithDefaultFilters();
    }

    @Override
    protected BaseListingPresenter getListingPresenter() {
        if (mListingPresenter == null) {
            mListingPresenter = new ListingResultsPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mListingPresenter;
    }

    @Override
    protected BaseListingPresenter getFavoritesPresenter() {
        if (mFavoritesPresenter == null) {
            mFavoritesPresenter = new FavoritesPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mFavoritesPresenter;
    }

    @Override
    protected BaseSharedListingPresenter getSharedSearchesPresenter() {
        if (mSharedListingsPresenter == null) {
            mSharedListingsPresenter = new SharedListingPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mSharedListingsPresenter;
    }

    @Override
    protected BaseSavedSearchesPresenter getSavedSearchesPresenter() {
        if (mSavedSearchesPresenter == null) {
            mSavedSearchesPresenter = new SavedSearchesPresenter(this, this, HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mSavedSearchesPresenter;
    }

    @Override
    protected BaseRateAppPresenter getBaseRateAppPresenter() {
        if (mBaseRateAppPresenter == null) {
            mBaseRateAppPresenter = new RateAppPresenter(this,
                    HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }
        return mBaseRateAppPresenter;
    }

    @Override
    protected BaseCountriesPresenter getCountriesPresenter() {
        // Unlike the other getters, this builds a new CountriesPresenter on every call, so each
        // caller works with its own instance.
        return new CountriesPresenter(
                HomesApplication.getBaseComponent(this),
                HomesApplication.getComponent(this));
    }

    @Override
    protected Class getSavedActivity() {
        return SavedActivity.class;
    }

    @Override
    protected Class getCustomTabActionReceiverClass() {
        return CustomTabsActionReceiver.class;
    }

    @Override
    protected Class getListingDetailActivityClass() {
        return ListingDetailActivity.class;
    }

    @Override
    protected Class getSearchActivityClass() {
        return SearchActivity.class;
    }

    @Override
    protected Class getLocationsActivity() {
        return LocationsActivity.class;
    }

    @Override
    protected String getListingShareMessage() {
        return getString(R.string.share_item_message);
    }

    @Override
    public void loadNoResultsFragment() {
        // Replaces whatever occupies the results container with a fresh no-results fragment under
        // NO_LISTING_RESULTS_FRAGMENT_TAG.
        NoListingResultsFragment noListingResultsFragment = new NoListingResultsFragment();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.framelayout_listingresults_container, noListingResultsFragment,
                        NO_LISTING_RESULTS_FRAGMENT_TAG).commit();
        // Forces the commit to complete now, so the lookup by tag on the next line finds the new
        // fragment and its message can be set at once instead of after the asynchronous commit.
        getSupportFragmentManager().executePendingTransactions();
        NoListingResultsFragment fragment = (NoListingResultsFragment)
                getSupportFragmentManager().findFragmentByTag(NO_LISTING_RESULTS_FRAGMENT_TAG);
        setNoResultsMessage(fragment);
    }

    /**
     * Falls back to the plain search text when the filters lack a property type group, an
     * operation type or an operation name. Otherwise the title is built from the full search
     * parameters and the configuration's group matched by the selected property type id.
     */
    @Override
    public void setSearchTitle() {
        // The title view is looked up once and reused on later calls.
        if (mTitleTextView == null) {
            mTitleTextView = (TextView) findViewById(R.id.textview_listing_searchtitle);
        }
        FilterHomes filterHomes = ((FilterHomes) getListingPresenter().getSearchParameters().getFilters());
        if ((filterHomes == null) || filterHomes.getPropertyTypeGroup() == null || filterHomes.getOperationType() == null || filterHomes.getOperationType().getName() == null) {
            setTitleWithLongtail();
        } else {
            PropertyTypeGroup propertyTypeGroup = ((ConfigurationPresenter) getConfigurationPresenter())
                    .getPropertyTypeGroup(
                    filterHomes.getPropertyTypeGroup().getPropertyType().getId());
            mTitleTextView.setText(SearchUtils.buildTitleFromSearchParamsHomes(
                    getListingPresenter().getSearchParameters(),
                    getApplicationContext(),
                    propertyTypeGroup));
        }
    }


    // region Listing Events

    @Override
    public void openFiltersActivity() {
        super.openFiltersScreenWithIntent(new Intent(this, FiltersActivity.class));
    }

    @Override
    public void onShareListingItem(Object listing, int position) {
        // mMessageTitle is set before the base share runs, so it holds the share message during
        // that call; it is the same string resource as getListingShareMessage.
        String propertyTypeName = getResources().getString(R.string.share_item_message);
        mMessageTitle = propertyTypeName;
        super.onShareListingItem(listing, position);
    }

    //endregion


    // region Click Events
    @Override
    public void onItemClick(int position) {
        // Item taps open IntermediateDetailActivity rather than the class returned by
        // getListingDetailActivityClass.
        super.onItemClick(position, new Intent(this, IntermediateDetailActivity.class));
    }

    @Override
    public void onSeeMoreListingClicked() {
        openFiltersActivity();
    }

    @Override
    public void refreshResults() {
        // The overlays are hidden on every call, but a new search runs only when the toolbar
        // reports changed filters. The changed flag is cleared before performSearch, so a repeated
        // call does not search again.
        mContentOverlay.setVisibility(View.GONE);
        mButtonToolbarOverlay.setVisibility(View.GONE);
        if (mToolBarFiltersView.filtersChanged()) {
            getListingPresenter().setRegularSearch();
            mToolBarFiltersView.updateFilterChangedStatus(false);
            performSearch();
        }
    }

    @Override
    public Filters getFilters() {
        return getListingPresenter().getSearchParameters().getFilters();
    }
    //endregion


    private String getPropertyTypeGroupName() {
        // Gives the first placeholder of the see-more message: the selected property type's name,
        // else the free search text, else an empty string. The filters must be non-null
        // FilterHomes, because they are cast and dereferenced without a check.
        FilterHomes homesFilters = (FilterHomes) getListingPresenter().
                getSearchParameters().getFilters();
        PropertyTypeGroup jobFilters = homesFilters.getPropertyTypeGroup();
        if (jobFilters != null) {
            return jobFilters.getPropertyType().getName();
        } else {
            SearchParameters searchParameters = getListingPresenter().getSearchParameters();
            if (!TextUtils.isEmpty(searchParameters.getSearchText())) {
                return searchParameters.getSearchText();
            }
            return "";
        }
    }

    @Override
    protected String buildSeeMoreListingsMessage() {
        // The resource string takes the property type name (or search text) first and the location
        // name second. For example, with no property type and no search text, the first
        // placeholder is empty.
        SearchParameters searchParameters = getListingPresenter().getSearchParameters();
        String location = getLocationName(searchParameters.getFilters().getLocation());
        String jobFiltersName = getPropertyTypeGroupName();
        return getResources().getString(R.string.more_listings_review_filters_text,
                jobFiltersName,
                location);
    }

    //endregion

    @Override
    protected void setUpQuicksearch() {
        // The homes toolbar is built on the containers prepared by the base setup.
        // refreshQuickSearchContent does nothing while mToolBarFiltersView is null, so it is
        // called only after the toolbar is assigned.
        super.setUpQuicksearch();
        mToolBarFiltersView = new ToolBarFiltersHomesView(mQuickSearchContainer,
                this, mLocationFilterView, this, this);
        refreshQuickSearchContent();
        setRedesignSelector();
    }

    //region Button Clicks
    public void onShowMap() {
        // Opens the map with the current search parameters under request code 5, which
        // onActivityResult matches. When the parameters are null, nothing opens and no event is
        // tracked.
        Intent intent = new Intent(this, MapActivity.class);
        if (getListingPresenter().getSearchParameters() != null) {
            intent.putExtra("search_parameters", getListingPresenter().getSearchParameters());
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 5);
            TrackingUtils.trackEvent(this, "results_page_interaction",
                    "SHOW_MAP", null);
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and forwards to the base sort;
     * onSaveSearch(View) does the same for saving.
     */
    public void onSortClick(View view){
        onSort(view);
    }

    public void onSaveSearch(View view){
        onSaveSearch();
    }

    public void onFiltersPressed(){
        super.openFiltersScreenWithIntent(new Intent(this, FiltersActivity.class));
    }

    //endregion

    @Override
    protected com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter getRadiusSearchFilter() {
        // Prefers the radius already in the search filters. Otherwise it takes the radius from the
        // configuration's FilterHomes for the selected property type and operation ids, or from
        // the default FilterHomes when either id is missing. Returns null when no source has one.
        SearchParameters searchParameters = getListingPresenter().getSearchParameters();
        RadiusSearchFilter radiusSearchFilter = searchParameters.getFilters() != null ? searchParameters.getFilters().getRadiusSearch() : null;
        if (radiusSearchFilter == null) {
            FilterHomes filter = (FilterHomes) searchParameters.getFilters();
            String propertyTypeSelectedId = filter != null && filter.getPropertyTypeGroup() != null && filter.getPropertyTypeGroup().getPropertyType() != null
                    ? filter.getPropertyTypeGroup().
                    getPropertyType().getId() : null;
            String selectedOperationTypeId = filter != null && filter.getOperationType() != null ? filter.getOperationType().getId() : null;
            FilterHomes configurationFilter = propertyTypeSelectedId != null && selectedOperationTypeId != null ?
                    ((ConfigurationPresenter) getConfigurationPresenter()).getFilterHomes(propertyTypeSelectedId, selectedOperationTypeId)
                    : ((ConfigurationPresenter) getConfigurationPresenter()).getDefaultFilterHomes();
            if (configurationFilter != null) {
                radiusSearchFilter = configurationFilter.getRadiusSearch();
            }
        }
        return radiusSearchFilter;
    }

    @Override
    protected BaseFilterTagsView getFilterTagsView(final ViewGroup filterTagsContainer) {
        // Created once; on later calls the container argument is ignored and the existing view is
        // returned.
        if (mFilterTagsView == null) {
            mFilterTagsView = new FilterTagsView(filterTagsContainer, this);
        }
        return mFilterTagsView;
    }

    @Override
    protected void refreshQuickSearchFiltersContent() {
        refreshQuickSearchContent();
    }

    @Override
    public void showDeeplinkSearchDescription(String description) {
        // The description is shown only when both application checks in HomesApplication are
        // false; otherwise the call is dropped.
        if (!HomesApplication.isNestoriaApp(this)
                && !HomesApplication.isNuroaApp(this)) {
            super.showDeeplinkSearchDescription(description);
        }
    }

    //region Private Methods
    private void setTitleWithLongtail() {
        // Hyphens in the search text become spaces, so "sea-view" shows as "sea view". A null text
        // is passed as is, which TextView shows as empty.
        String searchText = getListingPresenter().getSearchParameters().getSearchText();
        if (searchText != null) {
            searchText = searchText.replace("-", " ");
        }

        mTitleTextView.setText(searchText);
    }

    private String getSelectedOperationTypeId(FilterHomes filter) {
        // Falls back to the first configured operation type when the filter's id is empty. That
        // fallback needs a non-empty operation type list and an operation type on the filter.
        String id = filter.getOperationType().getId();
        if (TextUtils.isEmpty(id)) {
            List<OperationType> listOperationtypes =
                    ((ConfigurationPresenter) mConfigurationPresenter).requestOperationTypes();
            id = listOperationtypes.get(0).getId();
        }
        return id;
    }

    private void refreshQuickSearchContent() {
        // Pushes the presenter's current parameters into the toolbar: the operation and property
        // type selectors from configuration, then the location text, then the radius when present.
        // Before setUpQuicksearch has created the toolbar this does nothing.
        if (mToolBarFiltersView != null) {
            ToolBarFiltersHomesView toolbarView =
                    (ToolBarFiltersHomesView) mToolBarFiltersView;
            SearchParameters searchParams = getListingPresenter().getSearchParameters();
            toolbarView.setOperationTypeSelector(((ConfigurationPresenter) getConfigurationPresenter()).requestOperationTypes(),
                    (FilterHomes) searchParams.getFilters());
            toolbarView.setPropertyTypesSpinner(((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroupsCopyFromConfig(),
                    (FilterHomes) searchParams.getFilters());
            if (getListingPresenter().getSearchParameters().getFilters() != null &&
                    getListingPresenter().getSearchParameters().getFilters().getLocation()
                            != null) {
                mLocationFilterView.updateLocationEditText(
                        getListingPresenter().getSearchParameters().getFilters().getLocation());

                if (getListingPresenter().getSearchParameters().getFilters().getRadiusSearch()
                        != null) {
                    mLocationFilterView.getFilterRadiusView().setFilterViewValue(
                            getListingPresenter().getSearchParameters().getFilters().getRadiusSearch()
                    );
                }
            }
        }
    }

    private void setNoResultsMessage(NoListingResultsFragment noListingResultsFragment) {
        // Without a selected country, the fragment keeps its own default message.
        Country country = getCountriesPresenter().getSelectedCountry();
        if (country != null) {
            String noResultsMsg =
                    getString(R.string.empty_listing_list_main_text, country.getCountryName());
            noListingResultsFragment.setEmptySearchMessage(noResultsMsg);
        }
    }

    private void initializeListingFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment the FragmentManager already holds under LISTING_FRAGMENT_TAG, for
        // example one restored after a configuration change. A new one is created and committed
        // only when none exists.
        mListingFragment = (ListingFragment) getSupportFragmentManager()
                .findFragmentByTag(LISTING_FRAGMENT_TAG);
        if (mListingFragment == null) {
            mListingFragment = new ListingFragment();
            fragmentManager.beginTransaction().replace(R.id.framelayout_listingresults_container,
                    mListingFragment, LISTING_FRAGMENT_TAG).commit();
        }
    }

    private String getPropertyTypeIdFromSearchParams(FilterHomes homesFilters) {
        // Returns the selected property type id, or null when no group is set.
        if (homesFilters.getPropertyTypeGroup() != null) {
            return homesFilters.getPropertyTypeGroup().getPropertyType().getId();
        }
        return null;
    }

    private void updateSearchParametersFromMapActivity(final Intent data) {
        // Only a result carrying "mapData" replaces the search parameters. mPerformSearch flags
        // that the new parameters still need a search.
        if (data.hasExtra("mapData")) {
            SearchParameters searchParameters = (SearchParameters)
                    data.getSerializableExtra("mapData");
            getListingPresenter().setSearchParameters(searchParameters);
            mPerformSearch = true;
        }
    }
    //endregion

    @Override
    public void onToolbarFilterChanged() {
        // When the user changes the property type or operation in the toolbar, the current
        // radius is kept, and if the selection differs from the current filters they are
        // replaced by a copy from the configuration that keeps the radius and location
        if (((ToolBarFiltersHomesView) mToolBarFiltersView).getPropertyTypeGroupSelected() != null &&
                ((ToolBarFiltersHomesView) mToolBarFiltersView).getOperationTypeSelected() != null) {
            // Runs only when both toolbar selections exist. For example, if the current filters
            // hold property type A with operation O and the toolbar shows A and O, the filters
            // stay and only their radius is refreshed. If the toolbar shows B, the filters become
            // the configuration copy for B and O, carrying over the radius and location.
            FilterHomes currentFilters = (FilterHomes) getListingPresenter().getSearchParameters()
                    .getFilters();
            FilterHomes filtersCopyFromConfiguration = (FilterHomes) getListingPresenter().
                    getFiltersCopyFromConfiguration(
                            ((ToolBarFiltersHomesView) mToolBarFiltersView).getPropertyTypeGroupSelected().getPropertyType().getId(),
                            ((ToolBarFiltersHomesView) mToolBarFiltersView).getOperationTypeSelected().getId());
            RadiusSearchFilter radiusSearchFilter = getListingPresenter().getRadiusSearchFilter();
            if (currentFilters != null && radiusSearchFilter != null) {
                currentFilters.setRadiusSearch(radiusSearchFilter);
            }
            if (currentFilters == null ||
                    currentFilters.getPropertyTypeGroup() == null ||
                    !currentFilters.getPropertyTypeGroup().getPropertyType().getId().equals(
                            ((ToolBarFiltersHomesView) mToolBarFiltersView).getPropertyTypeGroupSelected().getPropertyType().getId()) ||
                    currentFilters.getOperationType() == null ||
                    !currentFilters.getOperationType().getId().equals(
                            ((ToolBarFiltersHomesView) mToolBarFiltersView).getOperationTypeSelected().getId())) {
                if (radiusSearchFilter != null) {
                    filtersCopyFromConfiguration.setRadiusSearch(radiusSearchFilter);
                }
                if (currentFilters != null) {
                    filtersCopyFromConfiguration.setLocation(getListingPresenter().getSearchParameters()
                            .getFilters().getLocation());
                }

                getListingPresenter().getSearchParameters().setFilters(filtersCopyFromConfiguration);
            }
            // Tags are rebuilt with showMoreCount true from whichever filters are now set.
            buildFilterTags(getListingPresenter().getSearchParameters().getFilters(), true);
        }
        // The base handler runs on every call, even when a toolbar selection is missing.
        super.onToolbarFilterChanged();
    }

    //region Override methods

    @Override
    protected void buildFilterTags(Filters filters, boolean showMoreCount) {
        // Looks up the configured group for these filters. The filters are always attached to
        // crash reports as a custom key, and when no group matches, the full group configuration
        // is attached as well. Tags are built only when a group is found.
        if (filters != null) {
            PropertyTypeGroup jobFilters = ((ListingResultsPresenter) getListingPresenter())
                    .getConfigPropertyTypeGroup(
                            (FilterHomes) filters);
            FirebaseCrashlytics.getInstance().setCustomKey("selected_filters", filters.toString());
            if (jobFilters == null) {
                FirebaseCrashlytics.getInstance().setCustomKey("property_type_group_configuration", getPropertyTypeGroupConfiguration());
            }
            if (jobFilters != null) {
                ((FilterTagsView) mFilterTagsView).buildFilterTag(this, filters,
                        jobFilters.getPropertyTypeChildren(), getCountriesPresenter().getSelectedCountry(), showMoreCount, false);
            }
        }
    }

    private String getPropertyTypeGroupConfiguration() {
        // Renders every configured property type group as text, which buildFilterTags uses as a
        // crash-report key.
        ListingResultsPresenter presenter = (ListingResultsPresenter) getListingPresenter();
        return presenter.printAllPropertyTypeGroupsFromConfig();
    }

    @Override
    public void onRemoveFilter(String filterName) {
        // The base removal runs first. A tag whose name starts with the RADIUS enum name then gets
        // the presenter's radius filter put back on the filters.
        super.onRemoveFilter(filterName);
        Filters filters = getListingPresenter().getSearchParameters().getFilters();
        if (filterName.startsWith(String.valueOf(EnumFilterTypes.RADIUS))) {
            filters.setRadiusSearch(getListingPresenter().getRadiusSearchFilter());
        }
        // The FiltersPresenter is built with null for its first two arguments and given the same
        // SearchParameters instance. It removes the property type for this tag and then the named
        // filter from the filters.
        FiltersPresenter filtersPresenter = new FiltersPresenter(null, null, HomesApplication.getComponent(this));
        filtersPresenter.setSearchParameters(getListingPresenter().getSearchParameters());
        filtersPresenter.removeFilterPropertyType(filterName);
        filtersPresenter.removeFilter(filters, filterName);
    }
    //endregion

    @Override
    protected BaseSimilarListingRecyclerAdapter newSimilarListingAdapter(List<Listing> listings, BaseListingPresenter presenter, OnListingClickListener listener, int destination) {
        // The adapter is tagged with the "RECOMMENDED_SERP" source string, and every call returns
        // a new adapter.
        return new HomesSimilarListingsAdapter(listings, presenter, listener, destination, "RECOMMENDED_SERP");
    }

    @Override
    public boolean setRecommendedListings(ArrayList<Listing> listings) {
        // The received count is tracked for any non-null list, including an empty one, before
        // filtering.
        if (listings != null) {
            TrackingUtils.trackEvent(this, "RECOMMENDER", "RESPONSE_SERP", Integer.toString(listings.size()));
        }
        // Each branch ends in requestFirstSearch. Only listings with positive revenue are kept, so
        // revenues 0, 2, 0, 1, 0 keep two listings. The kept listings go into the result list or
        // into a carousel, depending on the remote-config test, and true is returned. A null,
        // empty or fully filtered list hides the recommended area and returns false.
        if (listings != null && listings.size() > 0) {
            ArrayList<Listing> recommendedListings = filterRecommendedList(listings);
            if (recommendedListings.size() > 0) {
                if (RemoteConfigTests.getRecomendedListTest(this)) {
                    loadRecommendedOnList(recommendedListings);
                    existsRecommended = true;
                } else {
                    BaseSimilarListingRecyclerAdapter similarListingsAdapter = newSimilarListingAdapter(recommendedListings, getListingPresenter(), this, 0);
                    mMostViewedListingCarousel = new SimilarListingCarousel(similarListingsAdapter);
                    existsRecommended = true;
                    setRecommendedVisibility(null, View.VISIBLE);
                }
                requestFirstSearch();
                return true;
            } else {
                requestFirstSearch();
                return hideRecommended();
            }
        } else {
            requestFirstSearch();
            return hideRecommended();
        }

    }

    /**
     * Clears the flag so showListings stops adding mTotalResults, hides the recommended area, and
     * returns false for the caller to pass on.
     */
    private boolean hideRecommended() {
        existsRecommended = false;
        setRecommendedVisibility(null, View.GONE);
        return false;
    }

    protected void loadRecommendedOnList(ArrayList<Listing> listings) {
        // The count and subtitle are updated even when the activity is not resumed; the list
        // itself changes only while resumed.
        mTotalResults += listings.size();
        setSubTitleWithResultsNumber(mTotalResults);
        if (activityResumed) {
            if (mListings == null) {
                mListings = new ArrayList<>();
            } else {
                // Clearing before addAll(0, ...) means the recommendations replace any current
                // listings rather than being prepended to them.
                mListings.clear();
            }
            mListings.addAll(0, listings);
            // If another fragment, such as the no-results one, took the container, the listing
            // fragment is put back. The pending commit is executed so it is attached before
            // showListingItems runs.
            if (!mListingFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().
                        replace(R.id.framelayout_listingresults_container,
                                mListingFragment, LISTING_FRAGMENT_TAG).commit();
                getSupportFragmentManager().executePendingTransactions();
            }
            mListingFragment.showListingItems(mListings, getListingPresenter(), true);
        }

    }

    private ArrayList<Listing> filterRecommendedList(ArrayList<Listing> listings) {
        ArrayList<Listing> filteredListings = new ArrayList<>();
        for (Listing listing : listings) {
            // Every listing must carry tracking and ecommerce data, since both are dereferenced
            // without checks. A revenue of 0 or less drops the listing.
            if (listing.getGaTracking().getEcommerce().getGaProductActionRevenue() > 0) {
                filteredListings.add(listing);
            }
        }
        return filteredListings;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, for example for the rate-app search counter in
        // showListings.
        return this;
    }

    //not implemented
    @Override
    public void onBannerClicked(String toString) {
    }

    @Override
    public void onFragmentReady(BaseFragment baseFragment) {

    }

}
