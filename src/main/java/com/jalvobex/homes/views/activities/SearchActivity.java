/*
 * Drives the home search screen: onCreate sets the layout, makes sure the search presenter exists,
 * puts a SearchFragment into the container and tracks the screen, and onStart fills that fragment
 * with property type groups and operation types. The fragment callbacks receive a
 * PropertyTypeGroup and an OperationType as varargs, or a String for voice input, and write them,
 * together with the current mLocation and radius, into the search presenter's parameters. They
 * then open the results or filters screen, or hand the parameters to the filters presenter to ask
 * for a result count. Most presenters are cached in inherited fields, while the listing and ads
 * presenters are new on each call.
 */
package com.jalvobex.homes.views.activities;

import android.os.Bundle;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.AdsPresenter;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.FiltersPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.SearchPresenter;
import com.jalvobex.homes.views.adapters.HomesSimilarListingsAdapter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.fragments.SearchFragment;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseAdsPresenter;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseFilterPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.views.activities.BaseSearchActivity;
import com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.List;

public class SearchActivity extends BaseSearchActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Called for its side effect: the search presenter exists before drawSearchUI and the
        // later onStart lookups use it.
        getSearchPresenter();
        // The fragment is added under FRAGMENT_TAG here; showPropertyTypes and showOperationTypes
        // find it by that tag.
        drawSearchUI();
        TrackingUtils.trackScreen(this,"HOME");
   }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the selectors are refilled from the presenter each time the
        // screen becomes visible.
        showPropertyTypes();
        showOperationTypes();
    }

    @Override
    protected BaseLoginPresenter getLoginPresenter() {
        if (mLoginPresenter==null){
            mLoginPresenter = new LoginPresenter(HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        }
        return mLoginPresenter;
    }

    @Override
    protected BaseCountriesPresenter getCountriesPresenter() {
        if (mCountriesPresenter == null){
            mCountriesPresenter = new CountriesPresenter(HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        }
        return mCountriesPresenter;
    }

    @Override
    protected BaseSearchPresenter getSearchPresenter() {
        if (mSearchPresenter==null)
            mSearchPresenter = new SearchPresenter(this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        return mSearchPresenter;
    }

    @Override
    public BaseListingPresenter getListingPresenter() {
        // Unlike the cached presenters, this returns a new instance on every call.
        return new ListingResultsPresenter(this,null, HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
    }

    @Override
    protected BaseAdsPresenter getAdsPresenter() {
        return new AdsPresenter(HomesApplication.getComponent(this));
    }
    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        if (mConfigurationPresenter == null)
            mConfigurationPresenter = new ConfigurationPresenter(this,HomesApplication.getBaseComponent(this),HomesApplication.getComponent(this));
        return mConfigurationPresenter;
    }

    @Override
    protected BaseFilterPresenter getFiltersPresenter() {
        if (mFiltersPresenter == null){
            mFiltersPresenter = new FiltersPresenter(this, this,HomesApplication.getComponent(this));
        }
        return mFiltersPresenter;
    }

    @Override
    public void onPerformSearch(Object... args) {
        // Featured listings are requested on every call, even when no arguments arrive and no
        // search is opened.
        getSearchPresenter().getFeaturedListingsMap();

        if (args != null && args.length > 0) {
            // A String argument is voice input: parameters are created if absent, then given the
            // text and the VOICE source.
            if ((args[0] instanceof String)) {
                if (getSearchPresenter().getSearchParameters()==null)
                    getSearchPresenter().setSearchParameters(new SearchParameters());
                getSearchPresenter().getSearchParameters().setSearchText((String) args[0]);
                getSearchPresenter().getSearchParameters().setSearchTypeSource(EnumMobileSearchTypeSource.VOICE);
                TrackingUtils.trackEvent(this, "home_interaction","VOICE_SUBMIT",null);
            } else {
                // Any other first argument must be a PropertyTypeGroup with an OperationType at
                // index 1; other types fail the casts and a single argument fails the index.
                final PropertyTypeGroup propertyTypeGroup = (PropertyTypeGroup) args[0];
                final OperationType operationType = (OperationType) args[1];
                saveAndProcessDataSelected(propertyTypeGroup, operationType);
                TrackingUtils.trackEvent(this, "home_interaction", "SUBMIT", operationType.getName());
            }
            // Reached from both branches, so the results screen opens for voice and selector
            // searches alike.
            openResultsActivity();
        }
    }

    @Override
    public void onOpenFilters(Object... args) {
        // Expects the same PropertyTypeGroup and OperationType pair as a selector search; the
        // parameters are saved before the filters screen opens.
        if (args != null && args.length > 0) {
            final PropertyTypeGroup propertyTypeGroup = (PropertyTypeGroup) args[0];
            final OperationType operationType = (OperationType) args[1];
            saveAndProcessDataSelected(propertyTypeGroup, operationType);
            openFiltersActivity();
            TrackingUtils.trackEvent(this, "home_interaction","FILTER",operationType.getName());
        }
    }

    @Override
    public void onOpenLastSearches() {
        openLastSearches();
    }

    @Override
    public void requestNumberOfResults(Object... args) {
        // This check requires two arguments, so the pair read below is always present.
        if (args != null && args.length > 1) {
            final PropertyTypeGroup propertyTypeGroup = (PropertyTypeGroup) args[0];
            final OperationType operationType = (OperationType) args[1];
            saveAndProcessDataSelected(propertyTypeGroup, operationType);
            // The filters presenter is given the search presenter's parameters just updated, so
            // the count reflects the current selection.
            getFiltersPresenter().setSearchParameters(getSearchPresenter().getSearchParameters());
            getFiltersPresenter().getNumberOfSearchResults();
        }
    }

    @Override
    protected Class getSettingActivity() {
        return SettingsActivity.class;
    }

    @Override
    protected Class getListingResultsActivity() {
        return ListingResultsActivity.class;
    }

    @Override
    protected Class getListingDetailActivity() {
        return ListingDetailActivity.class;
    }

    @Override
    protected Class getFiltersActivity() {
        return FiltersActivity.class;
    }

    @Override
    protected Class getSavedSearchActivity() {
        return SavedActivity.class;
    }

    @Override
    protected void drawSearchUI() {
        setupActionBar();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_search_container, SearchFragment.newInstance(),FRAGMENT_TAG)
                .commit();

        // The location is cleared after drawing, so until it is set again
        // saveAndProcessDataSelected stores a null location and setFilterRadius skips the radius.
        mLocation =null;
    }


    @Override
    protected BaseSimilarListingRecyclerAdapter newSimilarListingAdapter(List<Listing> items, BaseListingPresenter listingPresenter, OnListingClickListener onListingClickListener, int counterId) {
        return new HomesSimilarListingsAdapter(items,listingPresenter,onListingClickListener,counterId,"RECOMMENDED_HOME");
    }

    @Override
    protected RadiusSearchFilter getRadiusSearchFilter() {
        // The first configured operation type is the default; an empty list makes get(0) throw.
        List<OperationType> operationTypes = ((ConfigurationPresenter)getConfigurationPresenter()).requestOperationTypes();
        OperationType operationType_default = operationTypes.get(0);
        // The radius comes from the homes filter for that default operation type's id, wrapped in
        // a new RadiusSearchFilter.
        return new RadiusSearchFilter(((ConfigurationPresenter)getConfigurationPresenter()).getFilterHomes(null,operationType_default.getId()).getRadiusSearch());
    }

    @Override
    protected Class getLocationsActivity() {
        return LocationsActivity.class;
    }

    /**
     * Order matters: setFilterRadius writes into the parameters' filters, so it runs after the
     * filters and location are set.
     */
    private void saveAndProcessDataSelected(PropertyTypeGroup propertyTypeGroup, OperationType operationType) {
        ((SearchPresenter)getSearchPresenter()).setFiltersFor(propertyTypeGroup,operationType);
        getSearchPresenter().setLocationInSearchParameters(mLocation);
        setFilterRadius();

    }

    private void setFilterRadius() {
        // The radius is applied only when a location is present; with a null mLocation the filters
        // are left as setFiltersFor set them.
        if (mLocation!=null)
            getSearchPresenter().getSearchParameters().getFilters().setRadiusSearch(this.mRadiusSearchFilter);
    }

    public void showPropertyTypes(){
        List<PropertyTypeGroup> propertyTypesGroup = ((SearchPresenter) getSearchPresenter()).requestPropertyTypeGroups();
        // The fragment lookup and cast assume a SearchFragment is attached under FRAGMENT_TAG; a
        // null list is tracked as a configuration error instead of shown.
        if (propertyTypesGroup!=null)
            ((SearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG)).showPropertyTypes(propertyTypesGroup);
        else {
            TrackingUtils.trackEvent(this, "ERROR", "CONFIGURATION_ERROR", "OPERATION_TYPE_NULL");
        }
    }

    public void showOperationTypes(){
        List<OperationType> operationTypes = ((SearchPresenter)getSearchPresenter()).requestOperationTypes();
        // A null list skips the selector update and sends an error event instead.
        if (operationTypes!=null)
            ((SearchFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG)).setOperationTypeSelector(operationTypes);
        else
            TrackingUtils.trackEvent(this, "ERROR","CONFIGURATION_ERROR","OPERATION_TYPE_NULL");

    }
}
