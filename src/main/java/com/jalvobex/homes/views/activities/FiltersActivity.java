/*
 * Lets the user edit a homes search received as serialized search parameters, keeps a live count
 * of matching results on the search button, and then opens or returns the listing results.
 * onCreate reads the parameters, merges their filters with configuration defaults, draws one
 * sub-view per filter value and asks the presenter for the result count. The filter object held by
 * the filters presenter is the shared state: toolbar, tag and sub-view changes all write into it,
 * and the tags and views are rebuilt from it. The presenter replies through onResultsReceived,
 * which either refreshes the button or, if the user already tapped search, opens the listing
 * straight away.
 */
package com.jalvobex.homes.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.FiltersPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.subviews.FilterAreaView;
import com.jalvobex.homes.views.subviews.FilterBathsView;
import com.jalvobex.homes.views.subviews.FilterPropertyTypeView;
import com.jalvobex.homes.views.subviews.FilterRoomsView;
import com.jalvobex.homes.views.subviews.FilterSalesView;
import com.jalvobex.homes.views.subviews.FilterTagsView;
import com.jalvobex.homes.views.subviews.ToolBarFiltersHomesView;
import com.jalvobex.homes.views.utils.SearchUtils;
import com.jalvobex.mobile.model.entities.merger.filters.FilterHomesMerger;
import com.jalvobex.mobile.model.entities.merger.filters.FilterMerger;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumFilterTypes;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseFilterPresenter;
import com.jalvobex.views.activities.BaseFiltersActivity;
import com.jalvobex.views.listeners.ToolbarFilterChangeListener;
import com.jalvobex.views.subviews.BaseFilterTagsView;
import com.jalvobex.views.subviews.filters.FilterPhotoView;
import com.jalvobex.views.subviews.filters.FilterPriceView;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.List;

/**
 * Serves as the view for the filters presenter and as the toolbar's change listener. Each filter
 * sub-view field below is created lazily by its set...Filter method and set back to null by
 * removeAllViews, so the next draw builds it again.
 */
public class FiltersActivity extends BaseFiltersActivity implements ToolbarFilterChangeListener {

    TextView mFiltersHeaderTitle;

    TextView mFilterLocationTextview;

    /**
     * Shows the live result count; updateSearchResultsValue and disableSearchButton switch it
     * between clickable and non-clickable states.
     */
    Button searchButton;

    /**
     * Created in setUpQuickSearchFilters and null before that, which is why
     * refreshQuickSearchContent checks it first.
     */
    private ToolBarFiltersHomesView toolBarFiltersHomesView;

    private FilterAreaView mFilterAreaView;

    private FilterRoomsView mFilterRoomsView;

    private FilterPriceView mFilterPriceView;

    private FilterBathsView mFilterBathsView;

    private FilterPhotoView mFilterPhotoView;

    private FilterSalesView mFilterSalesView;

    private FilterPropertyTypeView mFilterPropertyTypeView;

    /**
     * Content view and view bindings come first because setUpFilters writes into mFiltersLayout
     * and the header text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);

        setupActionBar();

        mFiltersLayout = (LinearLayout) findViewById(R.id.linearlayout_filters_container);

        bindViews();


        // The merge reads the filters already held by the presenter, so it must follow
        // getExtrasFromIntent; setUpFilters draws from the merged result, and only then is the
        // count requested. Without a search_parameters extra the activity closes immediately.
        if (getIntent().getExtras() != null && getIntent().getSerializableExtra("search_parameters") != null) {
            getExtrasFromIntent();
            mergeSearchParamsFiltersWithConfigDefaults();
            setUpFilters();
            requestNumberOfResults();
        } else {
            finish();
        }

        TrackingUtils.trackScreen(this, "FILTERS");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The collapse action toggles the quick-search toolbar instead of reaching the base menu
        // handling.
        if (item.getItemId() == R.id.action_collapse_toolbar) {
            expandCollapseToolbar(toolBarFiltersHomesView);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        // Binding must happen before searchButton is used a few lines below.
        ButterKnife.bind(this);
        bindToolbarFilterViews();
        mProgressView = findViewById(R.id.button_progress);
        // Puts the search icon on the left side of the button text.
        searchButton.setCompoundDrawablesWithIntrinsicBounds(
                getResources().getDrawable(R.drawable.ic_search), null, null, null);

    }

    @Override
    protected BaseFilterPresenter getFiltersPresenter() {
        // Created once and reused; several methods here read mFiltersPresenter directly, so they
        // depend on this getter having run first.
        if (mFiltersPresenter == null) {
            mFiltersPresenter = new FiltersPresenter(this, this, HomesApplication.getComponent(this));
        }
        return mFiltersPresenter;
    }

    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new ConfigurationPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mConfigurationPresenter;
    }

    @Override
    protected BaseCountriesPresenter getCountriesPresenter() {
        if (mCountriesPresenter == null) {
            mCountriesPresenter = new CountriesPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mCountriesPresenter;
    }

    @Override
    public void onResultsReceived(Integer numberOfResults, StatusResponseTiming timing) {
        // Clearing the flag lets a later onPerformSearch build its intent at once instead of
        // showing the progress view.
        mOngoingTransaction = false;
        if (numberOfResults > 0) {
            // A visible progress view means the user already tapped search while the count was loading
            if (mProgressView.getVisibility() == View.VISIBLE) {
                openListingActivity(buildIntentWithUpdatedSearchParams());
            } else {
                updateSearchResultsValue(numberOfResults);
            }
        } else {
            // A count of zero or less hides the progress view and disables the button, so a search
            // with no matches cannot be submitted.
            mProgressView.setVisibility(View.GONE);
            disableSearchButton();
        }
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        TrackingUtils.trackTimingEvent(this, timing);
    }


    @Override
    protected String getGoogleApiKey() {
        return getResources().getString(R.string.google_api_key);
    }

    @Override
    public void showError(Status status) {
        super.handleError(status);
    }

    @Override
    protected void updateLocation(Location location) {
        // The new location goes into the filters before the toolbar handler runs, because that
        // handler copies the location from the current filters into the rebuilt one.
        super.updateLocation(location);
        getFiltersPresenter().getFilters().setLocation(location);
        onToolbarFilterChanged();
    }

    @Override
    protected void cleanAllFilters() {
        // Resets the values, returns the radius view to its default for the current location,
        // redraws the views, rebuilds the tags and then asks for a fresh count.
        FilterHomes filters = (FilterHomes) getFiltersPresenter().getFilters();
        if (filters != null) {
            filters.resetSelectedValuesToDefault();
            mLocationFilterView.getFilterRadiusView().setDefaultValueForCurrentLocation(filters.getLocation());
        }

        drawFiltersViews(filters);
        onFilterChanged();
        mFiltersPresenter.getNumberOfSearchResults();
    }

    @Override
    public void onToolbarFilterChanged() {

        // Nothing happens until both a property type group and an operation type are selected in
        // the toolbar.
        if (toolBarFiltersHomesView.getPropertyTypeGroupSelected() != null && toolBarFiltersHomesView.getOperationTypeSelected() != null) {

            // A fresh configuration copy for the chosen pair replaces the current filter, so
            // values tied to the previous types are dropped.
            FilterHomes newFilter = (FilterHomes) mFiltersPresenter.getFiltersCopyFromConfiguration(
                    toolBarFiltersHomesView.getPropertyTypeGroupSelected().getPropertyType().getId(),
                    toolBarFiltersHomesView.getOperationTypeSelected().getId());

            if (newFilter != null) {
                // Location and radius carry over so switching types keeps the area being searched;
                // the radius is copied only when one exists, otherwise the configuration default
                // stays.
                newFilter.setLocation(getFiltersPresenter().getFilters().getLocation());
                RadiusSearchFilter currentSearchFilters = getFiltersPresenter().getFilters().getRadiusSearch();
                if (currentSearchFilters != null) {
                    newFilter.setRadiusSearch(currentSearchFilters);
                }

                getFiltersPresenter().setFilters(newFilter);

                // Either name can be null when the new filter lacks that part; setSearchTitle then
                // falls back to the search text.
                String propertyTypeGroup = newFilter.getPropertyTypeGroup() != null ? newFilter.getPropertyTypeGroup().getPropertyType().getName() : null;
                String operationTypeName = newFilter.getOperationType() != null ? newFilter.getOperationType().getName() : null;

                setSearchTitle(operationTypeName, propertyTypeGroup);
                setLocationSubtitle(newFilter.getLocation(), mFilterLocationTextview);
                // Only the title, subtitle and tags are refreshed here; the filter sub-views are
                // not redrawn.
                buildFilterTags(newFilter, true);
            }
        }
    }

    /**
     * Called when the user submits the search.
     */
    public void onPerformSearch() {
        if (!mOngoingTransaction) {
            setShowRedesign();
            Intent intent = buildIntentWithUpdatedSearchParams();

            // When another activity started this one for a result, the intent goes back to it with
            // result code 10 and this activity closes with a slide animation; otherwise the
            // listing is opened directly.
            if (getCallingActivity() != null) {
                setResult(10, intent);
                this.finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            } else {
                openListingActivity(intent);
            }
        } else {
            // While a count request is still running, the button text is cleared and the progress
            // view shown; onResultsReceived later sees that visible view and opens the listing.
            searchButton.setText("");
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFilterChanged(PropertyTypeGroup propertyTypeGroup) {
        // The base notification runs first, then the chosen group is stored in the filters so the
        // rebuilt tags show it.
        super.onFilterChanged();
        ((FilterHomes) getFiltersPresenter().getFilters()).setPropertyTypeGroup(propertyTypeGroup);
        buildFilterTags(getFiltersPresenter().getFilters(), true);
    }

    @Override
    public void onFilterChanged() {
        super.onFilterChanged();
        buildFilterTags(getFiltersPresenter().getFilters(), true);
    }

    @Override
    public void refreshResults() {
        // Every sub-view is removed and then drawn again; because removeAllViews nulls the fields,
        // each setter builds a new view instead of updating an old one.
        removeAllViews();
        drawFiltersViews((FilterHomes) getFiltersPresenter().getFilters());
        onFilterChanged();
    }

    @Override
    public Filters getFilters() {
        return getFiltersPresenter().getFilters();
    }

    @Override
    protected void removeAllViews() {
        // The fields are nulled together with the layout's children; otherwise the set...Filter
        // methods would update views that are no longer in the layout.
        mFiltersLayout.removeAllViews();

        mFilterPriceView = null;
        mFilterAreaView = null;
        mFilterRoomsView = null;
        mFilterBathsView = null;
        mFilterPhotoView = null;
        mFilterSalesView = null;
        mFilterPropertyTypeView = null;
        super.removeAllViews();
    }

    @Override
    protected void setLocationSubtitle(Location location, TextView textView) {
        // A custom area drawn on the map has no place name, so a fixed summary string is shown
        // instead of the base subtitle.
        if (LocationUtils.locationHasCustomAreaSelected(location)) {
            textView.setText(getString(R.string.map_custom_area_summary));
        } else {
            super.setLocationSubtitle(location, textView);
        }
    }

    @Override
    protected Class getLocationsActivity() {
        return LocationsActivity.class;
    }

    @Override
    protected BaseFilterTagsView getFilterTagsView(ViewGroup viewGroup) {
        // Built once and reused; buildFilterTags casts mFilterTagsView to FilterTagsView, so it
        // relies on this method having created it.
        if (mFilterTagsView == null) {
            mFilterTagsView = new FilterTagsView(viewGroup, this);
        }
        return mFilterTagsView;
    }

    @Override
    protected void buildFilterTags(Filters newFilter, boolean needUpdate) {
        FilterHomes filterHomes = (FilterHomes) newFilter;

        // Looks up the configuration's group for the filter's property type id so the tags can
        // list that group's child types; the filter must have a property type group, and the
        // lookup must find one.
        PropertyTypeGroup propertyTypeGroup = ((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroup(filterHomes.getPropertyTypeGroup().getPropertyType().getId());

        ((FilterTagsView) mFilterTagsView).buildFilterTag(
                this,
                filterHomes,
                propertyTypeGroup.getPropertyTypeChildren(),
                getCountriesPresenter().getSelectedCountry(),
                needUpdate,
                mIsSearchFromMap);
    }

    @Override
    public void onRemoveFilter(String filterKey) {
        // Order matters: the base handler runs first, then the presenter drops the key from the
        // property types and from the filter values, and only the view matching that key's filter
        // type is refreshed.
        super.onRemoveFilter(filterKey);
        ((FiltersPresenter) getFiltersPresenter()).removeFilterPropertyType(filterKey);
        getFiltersPresenter().removeFilter(getFiltersPresenter().getFilters(), filterKey);
        updateFilterViewByType(getFiltersPresenter().getFilters(), mFiltersPresenter.getFilterType(filterKey));
    }

    @Override
    public void onRemoveFilterAnimationEnded() {
        // Runs only the base handler and skips this class's tag rebuild.
        super.onFilterChanged();
    }

    @Override
    public void updateFilterViewByType(Filters filters, EnumFilterTypes typeFilter) {
        FilterHomes filterHomes = (FilterHomes) filters;
        // Each case checks its view for null, since a view exists only if its filter value was
        // present when the views were drawn; types not handled here go to the base class.
        switch (typeFilter) {
            case PROPERTY_TYPES:
                if (mFilterPropertyTypeView != null) {
                    // The property type view is refreshed only when the configuration still
                    // contains a group for the filter's property type id.
                    PropertyTypeGroup propertyTypeGroup = ((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroup(filterHomes.getPropertyTypeGroup().getPropertyType().getId());
                    if (propertyTypeGroup != null) {
                        mFilterPropertyTypeView.setFilterViewValues(propertyTypeGroup, filterHomes.getPropertyTypeGroup());
                    }
                }

                break;
            case AREA:
                if (mFilterAreaView != null) {
                    mFilterAreaView.setFilterViewValues(filterHomes.getArea());
                }
                break;
            case BEDROOM:
                if (mFilterRoomsView != null) {
                    mFilterRoomsView.setFilterViewValues(filterHomes.getBedroomNumber());
                }
                break;
            case BATHROOM:
                if (mFilterBathsView != null) {
                    mFilterBathsView.setFilterViewValues(filterHomes.getBathroomNumber());
                }
                break;
            case ONLY_PHOTOS:
                if (mFilterPhotoView != null) {
                    mFilterPhotoView.setFilterViewValue(filterHomes.getOnlyWithPhotos());
                }
                break;
            case ONLY_SALES:

                break;
            default:
                super.updateFilterViewByType(filters, typeFilter);
                break;

            case PRICE:
                if (mFilterPriceView != null) {
                    mFilterPriceView.setFilterViewValues(getContext(), filterHomes.getPrice());
                }
                break;
        }
    }

    /**
     * Changes the presenter's search parameters in place: marks the search as a regular one and
     * removes the apply-detected field, then stores them under the same search_parameters key that
     * onCreate reads.
     */
    private Intent buildIntentWithUpdatedSearchParams() {
        getFiltersPresenter().setRegularSearchSourceType();
        getFiltersPresenter().removeApplyDetectedSearchParametersField(getFiltersPresenter().getSearchParameters());
        Intent intent = new Intent(this, ListingResultsActivity.class);
        intent.putExtra("search_parameters", getFiltersPresenter().getSearchParameters());
        // With CLEAR_TOP, a listing activity already in the back stack is brought forward and the
        // activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    private void mergeSearchParamsFiltersWithConfigDefaults() {
        // The filters from the search parameters are the first argument of every merger, and a
        // configuration copy for the same property and operation types is the second.
        FilterHomes searchParamsFilters = (FilterHomes) getFiltersPresenter().getFilters();

        FilterHomes defaultFilter = initializeFilterHomesFromConfiguration(searchParamsFilters);

        // Each merger handles one field. When the search carried no filters, the configuration
        // copy becomes the presenter's filters.
        if (searchParamsFilters != null) {
            FilterHomesMerger.mergePrice(searchParamsFilters, defaultFilter);
            FilterHomesMerger.mergeArea(searchParamsFilters, defaultFilter);
            FilterHomesMerger.mergePropertyTypes(searchParamsFilters, defaultFilter);
            FilterHomesMerger.mergeBedrooms(searchParamsFilters, defaultFilter);
            FilterHomesMerger.mergeBathrooms(searchParamsFilters, defaultFilter);
            FilterHomesMerger.mergeOnlyWithPhotos(searchParamsFilters, defaultFilter);
            FilterMerger.mergeRadius(searchParamsFilters, defaultFilter);
            FilterMerger.mergeUpdatedDate(searchParamsFilters, defaultFilter);
            FilterMerger.initKeywordfilter(searchParamsFilters, defaultFilter);

        } else {
            getFiltersPresenter().setFilters(defaultFilter);
        }

    }

    private FilterHomes initializeFilterHomesFromConfiguration(FilterHomes filterHomes) {
        // Each id stays null when the filters, or the relevant part of them, are missing.
        String propertyTypeId = null;
        String operationTypeId = null;

        if (filterHomes != null) {
            propertyTypeId = filterHomes.getPropertyTypeGroup() != null ? filterHomes.getPropertyTypeGroup().getPropertyType().getId() : null;
            operationTypeId = filterHomes.getOperationType() != null ? filterHomes.getOperationType().getId() : null;
        }

        // Uses mFiltersPresenter directly; the getFiltersPresenter call in the caller has already
        // created it.
        return (FilterHomes) mFiltersPresenter.getFiltersCopyFromConfiguration(propertyTypeId, operationTypeId);
    }

    private void bindToolbarFilterViews() {
        // Looks up by id the toolbar title, expand button and overlay views that the base class
        // works with.
        mTitleLayout = (LinearLayout) ButterKnife.findById(this, R.id.toolbar_title);
        mEditFiltersButton = (ImageView) ButterKnife.findById(this, R.id.imageview_listingresults_expand);
        mFiltersOverlay = ButterKnife.findById(this, R.id.view_filters_overlay);
        mFiltersOverlayBottomBar = ButterKnife.findById(this, R.id.view_filters_overlaybottombar);
    }

    private void setUpFilters() {
        FilterHomes homesFilter = (FilterHomes) getFiltersPresenter().getFilters();

        // Without filters there is nothing to draw, so the case is tracked and the activity
        // closes.
        if (homesFilter == null) {
            trackFiltersNull();
            finish();
        } else {
            // Both the operation type and the property type group are read here without null
            // checks, so they must be present at this point.
            setSearchTitle(homesFilter.getOperationType().getName(), homesFilter.getPropertyTypeGroup().getPropertyType().getName());
            setLocationSubtitle(homesFilter.getLocation(), mFilterLocationTextview);
            View searchContainer = findViewById(R.id.layout_filters_toolbarfilterscontainer);
            // The location and radius view is built before setUpQuickSearchFilters, which passes
            // mLocationFilterView to the toolbar.
            buildLocationAndRadiusFilterView(searchContainer, homesFilter.getRadiusSearch(), R.layout.filter_radius_white);
            setUpQuickSearchFilters(searchContainer);
            drawFiltersViews(homesFilter);
            setFilterTags();
        }
    }

    @Override
    protected void refreshQuickSearchContent() {
        // Repopulates the operation selector and the property type spinner from configuration;
        // before the toolbar exists there is nothing to refresh.
        if (toolBarFiltersHomesView != null) {
            toolBarFiltersHomesView.setOperationTypeSelector(((ConfigurationPresenter) getConfigurationPresenter()).requestOperationTypes(), (FilterHomes) getFiltersPresenter().getFilters());
            toolBarFiltersHomesView.setPropertyTypesSpinner(((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroupsCopyFromConfig(), (FilterHomes) getFiltersPresenter().getFilters());
            if (getFiltersPresenter().getFilters() != null && getFiltersPresenter().getFilters().getLocation() != null)
                mLocationFilterView.updateLocationEditText(getFiltersPresenter().getFilters().getLocation());
        }
    }

    private void openListingActivity(Intent intent) {
        // finishAffinity also closes the activities below this one that share its task affinity,
        // leaving the listing as the visible screen.
        startActivity(intent);
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        TrackingUtils.trackEvent(this, "filter_interaction", "SEARCH_SUBMITTED", null);
        finishAffinity();
    }

    private void setUpQuickSearchFilters(View searchContainer) {
        RelativeLayout advancedFilters = (RelativeLayout) findViewById(R.id.layout_advanced_filters_toolbar);
        // The advanced filters toolbar is hidden; this screen shows only the quick-search toolbar.
        advancedFilters.setVisibility(View.GONE);

        // The toolbar gets the shared location filter view and this activity as its listener, then
        // its selectors are filled from configuration using the current filters.
        toolBarFiltersHomesView = new ToolBarFiltersHomesView(searchContainer, this, mLocationFilterView, this, null);
        toolBarFiltersHomesView.setOperationTypeSelector(((ConfigurationPresenter) getConfigurationPresenter()).requestOperationTypes(), (FilterHomes) getFiltersPresenter().getFilters());
        toolBarFiltersHomesView.getLocationFilterView().setLocationEditText(getFiltersPresenter().getFilters().getLocation());
        toolBarFiltersHomesView.setPropertyTypesSpinner(((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroupsCopyFromConfig(), (FilterHomes) getFiltersPresenter().getFilters());

        setEditFiltersClickListener(toolBarFiltersHomesView);
    }

    private void setSearchTitle(String operationTypeSelected, String propertyGroupSelected) {
        // When either name is present, the title is built from the search parameters and the
        // configuration group for the filter's property type id.
        if (operationTypeSelected != null || propertyGroupSelected != null) {
            FilterHomes searchFilter = (FilterHomes) getFiltersPresenter().getFilters();
            PropertyTypeGroup propertyGroupSearch = ((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroup(searchFilter.getPropertyTypeGroup().getPropertyType().getId());
            mFiltersHeaderTitle.setText(SearchUtils.buildTitleFromSearchParamsHomes(getFiltersPresenter().getSearchParameters(), getApplicationContext(), propertyGroupSearch));
        } else {
            // Without operation or property type, fall back to the free search text
            if (getFiltersPresenter().getSearchParameters().getSearchText() != null) {
                // Hyphens become spaces, so a search text of new-york shows as new york.
                mFiltersHeaderTitle.setText(getFiltersPresenter().getSearchParameters().getSearchText().replace("-", " "));
            } else {
                // If the presenter has no search text, the original intent extras are tried; when
                // neither has text, the title is left as it is.
                Intent intent = getIntent();
                SearchParameters sp = (SearchParameters) intent.getExtras().getSerializable("search_parameters");
                if (sp.getSearchText() != null) {
                    mFiltersHeaderTitle.setText(sp.getSearchText().replace("-", " "));
                }
            }
        }
    }

    private void drawFiltersViews(FilterHomes homesFilter) {

        // Price and area views are built only when a country is selected, because both take that
        // country as an argument.
        if (getCountriesPresenter().getSelectedCountry() != null) {
            setPriceFilter(homesFilter);
            setAreaFilter(homesFilter);
        }
        setPropertyTypeFilter(homesFilter);
        setBedroomFilter(homesFilter);
        setBathroomsFilter(homesFilter);
        setOnlyWithPhotosFilter(homesFilter);
        setOnlySalesFilter(homesFilter);
        setDateFilter(homesFilter);
        setKeywordsFilter(homesFilter);
        setRedesignFilter();
        // The flag is set only after every filter view has been built or updated.
        filtersDrawed = true;
    }

    private void setPropertyTypeFilter(FilterHomes homesFilter) {
        ((ConfigurationPresenter) getConfigurationPresenter()).fillPropertyTypeGroupNameAndId(getFiltersPresenter().getSearchParameters());
        PropertyTypeGroup propertyTypeGroup = ((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroup(homesFilter.getPropertyTypeGroup().getPropertyType().getId());

        // The property type view is shown only when the group has at least one child type to
        // choose from.
        if (propertyTypeGroup != null && propertyTypeGroup.getPropertyTypeChildren() != null && propertyTypeGroup.getPropertyTypeChildren().size() > 0) {
            if (mFilterPropertyTypeView == null) {
                mFilterPropertyTypeView = new FilterPropertyTypeView(mFiltersLayout, propertyTypeGroup, homesFilter.getPropertyTypeGroup(), this);
            } else {
                mFilterPropertyTypeView.setFilterViewValues(propertyTypeGroup, homesFilter.getPropertyTypeGroup());
            }
        }
    }

    /**
     * Searches the configuration groups for the one whose property type id equals the current
     * filter's id.
     */
    private void setDefaultPropertyTypeFilter() {
        PropertyTypeGroup propertyTypeGroup = null;
        List<PropertyTypeGroup> propertyTypeGroups = ((ConfigurationPresenter) getConfigurationPresenter()).getPropertyTypeGroupsCopyFromConfig();
        String nameSelectedPropertyType = ((FilterHomes) getFiltersPresenter().getFilters()).getPropertyTypeGroup().getPropertyType().getId();
        String currentNamePropertyGroup;
        for (PropertyTypeGroup propertyGroup : propertyTypeGroups) {
            currentNamePropertyGroup = propertyGroup.getPropertyType().getId();
            if (currentNamePropertyGroup.equals(nameSelectedPropertyType)) {
                propertyTypeGroup = propertyGroup;
                break;
            }
        }

        // A matching group with a child list, even an empty one, is shown with the whole group as
        // both the options and the selection, and is then stored in the filters.
        if (propertyTypeGroup != null && propertyTypeGroup.getPropertyTypeChildren() != null) {
            if (mFilterPropertyTypeView == null) {
                mFilterPropertyTypeView = new FilterPropertyTypeView(mFiltersLayout, propertyTypeGroup, propertyTypeGroup, this);
            } else {
                mFilterPropertyTypeView.setFilterViewValues(propertyTypeGroup, propertyTypeGroup);
            }

            ((FilterHomes) getFiltersPresenter().getFilters()).setPropertyTypeGroup(propertyTypeGroup);
        }
    }

    /**
     * This setter builds the view only once and never updates an existing one.
     */
    private void setOnlySalesFilter(FilterHomes homesFilter) {
        // Also skipped when the filter has no only-sales value.
        if (homesFilter.getOnlySales() != null && mFilterSalesView == null) {
            mFilterSalesView = new FilterSalesView(mFiltersLayout, homesFilter.getOnlySales(), this);
        }
    }

    private void setOnlyWithPhotosFilter(FilterHomes homesFilter) {
        // The value itself is read from the presenter's filters, which every caller in this class
        // passes in as homesFilter.
        if (homesFilter.getOnlyWithPhotos() != null) {
            if (mFilterPhotoView == null) {
                mFilterPhotoView = new FilterPhotoView(mFiltersLayout, ((FilterHomes) getFiltersPresenter().getFilters()).getOnlyWithPhotos(), this);
            } else {
                mFilterPhotoView.setFilterViewValue(((FilterHomes) getFiltersPresenter().getFilters()).getOnlyWithPhotos());
            }
        }
    }

    private void setBathroomsFilter(FilterHomes homesFilter) {
        // The view is built once with the filter's bathroom value and updated in place on later
        // draws.
        if (homesFilter.getBathroomNumber() != null) {
            if (mFilterBathsView == null) {
                mFilterBathsView = new FilterBathsView(mFiltersLayout, homesFilter.getBathroomNumber(), this);
            } else {
                mFilterBathsView.setFilterViewValues(homesFilter.getBathroomNumber());
            }
        }
    }

    private void setBedroomFilter(FilterHomes homesFilter) {
        // As with photos, the value is read from the presenter's filters, the same object passed
        // in here.
        if (homesFilter.getBedroomNumber() != null) {
            if (mFilterRoomsView == null) {
                mFilterRoomsView = new FilterRoomsView(mFiltersLayout, ((FilterHomes) getFiltersPresenter().getFilters()).getBedroomNumber(), this);
            } else {
                mFilterRoomsView.setFilterViewValues(((FilterHomes) getFiltersPresenter().getFilters()).getBedroomNumber());
            }
        }
    }

    private void setAreaFilter(FilterHomes homesFilter) {
        // Only the constructor receives the selected country; later updates pass just the area
        // value.
        if (homesFilter.getArea() != null) {
            if (mFilterAreaView == null) {
                mFilterAreaView = new FilterAreaView(mFiltersLayout, homesFilter.getArea(), getCountriesPresenter().getSelectedCountry(), this);
            } else {
                mFilterAreaView.setFilterViewValues(homesFilter.getArea());
            }
        }
    }

    private void setPriceFilter(FilterHomes homesFilter) {
        // Only the constructor receives the selected country; updates pass the context and the new
        // price.
        if (homesFilter.getPrice() != null) {
            if (mFilterPriceView == null) {
                mFilterPriceView = new FilterPriceView(mFiltersLayout, homesFilter.getPrice(), getCountriesPresenter().getSelectedCountry(), this);
            } else {
                mFilterPriceView.setFilterViewValues(getContext(), homesFilter.getPrice());
            }
        }
    }

    private void updateSearchResultsValue(int resultsCount) {
        // Makes the button clickable again, formats the count through LocationUtils, puts it into
        // the button text resource and restores the accent background.
        searchButton.setClickable(true);
        String results = LocationUtils.formatNumber(this, resultsCount);
        String resultsText = String.format(getString(R.string.search_filter_button_results_text), results);
        searchButton.setText(resultsText);
        searchButton.setBackgroundResource(R.drawable.button_custom_accent_filled);
    }

    private void disableSearchButton() {
        searchButton.setClickable(false);
        // Shows the title string formatted with zero and turns the button gray.
        String resultsText = String.format(getString(R.string.title_activity_listing_list), 0);
        searchButton.setText(resultsText);
        searchButton.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.darker_gray));
    }

    /**
     * Returns the activity itself; the price view update and the gray color lookup use it as their
     * context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
