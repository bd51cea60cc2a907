/*
 * Builds the display title and description for each saved home search and forwards saved-search
 * requests to the stored-searches use case. Titles come from the search text when present,
 * otherwise from the operation type, a property type name resolved against the configured property
 * type groups, and a location phrase. The description joins price, area, bedroom, bathroom, photo,
 * update-date, keyword and radius summaries, then is tidied into a capitalised sentence. Both use
 * case fields are filled by the domain component injection in the constructor, and the country and
 * list view come from the base presenter.
 */
package com.jalvobex.homes.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.homes.R;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.homes.views.utils.FilterUtils;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.mvp.views.ListDataView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.LocationUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter used to handle the events related to the saved searches list
 */

public class SavedSearchesPresenter extends BaseSavedSearchesPresenter {

    /**
     * Receives every saved-search request; for ADD it also gets one configured property type group
     * per stored search.
     */
    @Inject
    public StoredSearchesHomesUseCaseController mStoredSearchesUseCase;

    /**
     * Returned by getConfigurationController, which is why the casts of that result to
     * ConfigurationHomesUseCaseController in this class succeed.
     */
    @Inject
    public ConfigurationHomesUseCaseController mConfigurationHomesUseCase;

    public SavedSearchesPresenter(ListDataView iListDataView, LoadDataView iLoadDataView, BaseDomainComponent iBaseDomainComponent, DomainComponent iDomainComponent) {
        // The base constructor runs before the domain injection, so the two fields above are still
        // null while it executes.
        super(iListDataView, iLoadDataView, iBaseDomainComponent);
        dependencyDomainInjection(iDomainComponent);
    }

    /**
     * Dependency injection
     * @param iDomainComponent
     */
    private void dependencyDomainInjection(
            DomainComponent iDomainComponent) {
        iDomainComponent.inject(this);
    }

    /**
     * EventBus handler: the base class processes the response first, and timing is tracked only
     * when the view, response and status are all present.
     */
    @Subscribe
    public void onReceivedSavedSearches(SavedSearchesResponse iResponse) {
        super.savedSearchReceived(iResponse);
        if(mListDataView != null && iResponse!=null && iResponse.getStatus()!=null) {
            mListDataView.trackResponseTiming(iResponse.getStatus().getResponseTimingMillis());
        }

    }

    /**
     * Only ADD requests carry the extra group list; every other action is forwarded unchanged.
     */
    @Override
    public void performSavedSearchRequest(StoredSearchesRequest iRequest) {
        /*
         When adding, the configured property type group of every stored search is sent along
         with the request
         */
        if(iRequest.getAction().equals(EnumMobileStoredAction.ADD)){
            // Has one entry per stored search, in the same order, so the use case can pair entry i
            // with search i; searches without a filter or group get a null entry rather than being
            // skipped.
            ArrayList<PropertyTypeGroup> configPropertyTypeGroups = new ArrayList<>();
            for (SavedSearch savedSearch : iRequest.getStoredSearches()) {
                // Saved searches here are expected to hold FilterHomes filters; any other filter
                // type fails this cast.
                FilterHomes filterToConfigure = (FilterHomes) savedSearch.getSearchParameters().getFilters();
                PropertyTypeGroup configurationPropertyTypeGroup = null;
                if (filterToConfigure != null && filterToConfigure.getPropertyTypeGroup() != null) {
                    configurationPropertyTypeGroup = getConfigPropertyTypeGroup(filterToConfigure);
                }
                configPropertyTypeGroups.add(configurationPropertyTypeGroup);
            }

            mStoredSearchesUseCase.requestStoredSearches(iRequest,configPropertyTypeGroups);


        }else{
            mStoredSearchesUseCase.requestStoredSearches(iRequest);
        }
    }

    @Override
    public String getSavedSearchTitle(SearchParameters searchParams, Integer position){
        // The position is not used; the title depends only on the search parameters.
        return getSavedSearchTitle(searchParams);
    }


    @Override
    public ConfigurationUseCaseController getConfigurationController() {
        return mConfigurationHomesUseCase;
    }

    /**
     * @param searchParams the SearchParameters object which where the property names will be obtained
     * @return a proper view title for the saved search
     */
    private String getSavedSearchTitle(SearchParameters searchParams) {
        String propertyTypeName = buildPropertyTypeName(searchParams);
        return buildPropertyAndLocationTitle(propertyTypeName, searchParams);
    }

    /**
     * @param filterHomes filter witch has to have PropertyTypeGroup data completed.
     * @return All configuration Info for a PropertyTypeGroup
     */
    public PropertyTypeGroup getConfigPropertyTypeGroup(FilterHomes filterHomes) {
        // The configured group is looked up by the id of the group's own property type, so the
        // filter's group and its property type must both be set.
        String filterPropGroupId = filterHomes.getPropertyTypeGroup().getPropertyType().getId();
        PropertyTypeGroup groupFromConfig = mConfigurationHomesUseCase.getPropertyTypeGroup(filterPropGroupId);
        return groupFromConfig;
    }


    private String buildPropertyTypeName(SearchParameters searchParams) {
        if (searchParams != null && searchParams.getFilters() != null) {
            FilterHomes filter = (FilterHomes) searchParams.getFilters();
            // Without a group or a child list there is nothing to name, so the search text with
            // hyphens turned into spaces is used instead, e.g. "flats-centre" becomes "flats
            // centre", or "" if there is no text.
            if (filter.getPropertyTypeGroup() == null || filter.getPropertyTypeGroup().getPropertyTypeChildren() == null) {
                if (!TextUtils.isEmpty(searchParams.getSearchText())) {
                    return (searchParams.getSearchText().replace("-", " "));
                }
                return "";
            }

            ConfigurationHomesUseCaseController cc = (ConfigurationHomesUseCaseController) getConfigurationController();
            // Runs before the comparison below, which looks up the configured group by the id of
            // this same filter's group property type.
            cc.fillGroupIdAndName((FilterHomes) searchParams.getFilters());

            // When the number of selected children equals the configured group's child count, the
            // whole group is selected and its single name is used, e.g. 5 of 5 children gives the
            // group name.
            if (filter.getPropertyTypeGroup().getPropertyTypeChildren().size() ==
                    getConfigPropertyTypeGroup((FilterHomes) searchParams.getFilters()).getPropertyTypeChildren().size()) {
                return filter.getPropertyTypeGroup().getPropertyType().getName();
            }
            // Otherwise the selected children are named one by one and joined with ", ", e.g. 2 of
            // 5 children give "Flat, Penthouse".
            StringBuilder propertyTypeName = new StringBuilder();
            for(PropertyType propertyType : filter.getPropertyTypeGroup().getPropertyTypeChildren()) {
                if(!(propertyTypeName.toString().isEmpty())){
                    propertyTypeName.append(", ");
                }
                propertyTypeName.append(getPropertyTypeNameFromId(propertyType.getId()));
            }
            return propertyTypeName.toString();

        }
        return "";
    }

    /**
     * Retrieve the property type name from its ID
     * @param id of the property type
     * @return The name of the given ID
     */
    private String getPropertyTypeNameFromId(String id) {
        // Null or empty ids resolve to null without asking the configuration controller.
        if (id != null && !id.isEmpty())
            return ((ConfigurationHomesUseCaseController)getConfigurationController()).getPropertyTypeNameFromId(id);
        return null;
    }


    /**
     * @param propertyTypeName string containing the resolution of the property type
     * @param searchParams the SearchParameters object which is going to hold the name of the location
     * @return a proper saved search title, given the property type resolution and the location name
     */
    private String buildPropertyAndLocationTitle(String propertyTypeName, SearchParameters searchParams) {
        Context context = mListDataView.getContext();
        StringBuilder title = new StringBuilder();
        String operationType = null;

        // The operation type name doubles as the name of an Android string resource used below.
        if (searchParams.getFilters() != null && ((FilterHomes) searchParams.getFilters()).getOperationType() != null)
            operationType = ((FilterHomes) searchParams.getFilters()).getOperationType().getName();

        // Search text takes precedence and, when present, is the whole title; with neither search
        // text nor operation type the title is "".
        if (!TextUtils.isEmpty(searchParams.getSearchText())) {
            title.append(searchParams.getSearchText().replace("-", " "));
        } else if (!TextUtils.isEmpty(operationType)) {
            // Looks the string up by name in the application package, so every operation type name
            // must match a string resource there.
            int resourceID = context.getResources().getIdentifier(operationType, "string", BaseApplication.PACKAGE_NAME);
            title.append(context.getResources().getString(resourceID));
            title.append(" ");
            // For example, operation text "For sale", names "Flat, Penthouse" and location
            // "Madrid" produce "For sale flat, penthouse in Madrid", with the "in" text taken from
            // resources.
            title.append(propertyTypeName.toLowerCase());
            title.append(locationTitle(context, searchParams));
        }
        return title.toString();
    }

    /**
     * Retrieves the location name (Example: "Campo de las Naciones, Madrid (Madrid)") for a searchParams
     * object in the context of the given Context
     */
    private StringBuilder locationTitle(Context context, SearchParameters searchParams) {
        StringBuilder
                locationText = new StringBuilder();
        locationText.append(" ");
        locationText.append(context.getResources().getString(R.string.in_where_text));
        locationText.append(" ");

        // Reached only when the filter supplied an operation type, so getFilters() is not null
        // here; a custom map area wins over a named location, and with neither the all-locations
        // hint is used.
        if (LocationUtils.locationHasCustomAreaSelected(searchParams.getFilters().getLocation()))
            locationText.append(context.getResources().getString(R.string.map_custom_area_summary).toLowerCase());
        else if (!TextUtils.isEmpty(LocationUtils.getLocationName(searchParams.getFilters().getLocation())))
            locationText.append(LocationUtils.getLocationName(searchParams.getFilters().getLocation()));
        else
            locationText.append(context.getResources().getString(R.string.all_location_hint_filter).toLowerCase());

        return locationText;
    }


    @Override
    public String getSavedSearchDescription(SearchParameters iSearchParameters) {
        StringBuilder orderSearchDescription = new StringBuilder();

        // Without a selected country no summaries are built and the method returns null.
        Country country = mCountriesController.obtainSelectedCountry();

        if (country != null) {
            FilterHomes filters = (FilterHomes) iSearchParameters.getFilters();
            if (filters != null) {
                orderSearchDescription.append(FilterUtils.getPriceDescription(filters, country));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getAreaDescription(filters, country));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getBedroomFilterDescription(filters, mListDataView.getContext()));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getBathroomDescription(filters, mListDataView.getContext()));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getOnlyPhotosDescription(filters, mListDataView.getContext()));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getUpdateDateDescription(filters, mListDataView.getContext()));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getKeywordsDescription(filters));
                appendComaIfNotEmpty(orderSearchDescription);

                orderSearchDescription.append(FilterUtils.getRadiusDescription(filters, mListDataView.getContext(), country));

                // An order id of "0" adds nothing; any other id lets getOrderDescription return
                // the builder that replaces this one.
                if (null != iSearchParameters.getOrderID() && iSearchParameters.getOrderID().compareTo("0") != 0) {
                    orderSearchDescription = getOrderDescription(orderSearchDescription, iSearchParameters.getOrderID());
                }
            }
        }

        if (!TextUtils.isEmpty(orderSearchDescription)) {
            // When either of the last two characters is a comma, the character at length-2 is
            // deleted, e.g. "3 rooms, " becomes "3 rooms " before trimming.
            if (orderSearchDescription.substring(orderSearchDescription.length() - 2).contains(",")) {
                orderSearchDescription.replace(orderSearchDescription.length() - 2, orderSearchDescription.length() - 1, "");
            }
            String trimmedDescription = orderSearchDescription.toString().trim();
            // A period is appended unless the trimmed text already ends with one, and the first
            // character is then upper-cased, e.g. "3 rooms" becomes "3 rooms.".
            if (!trimmedDescription.substring(trimmedDescription.length() - 1).contains(".")) {
                trimmedDescription += ".";
            }
            return trimmedDescription.substring(0, 1).toUpperCase() + trimmedDescription.substring(1);
        }

        // Null, not an empty string, signals that there is no description to show.
        return null;
    }


}
