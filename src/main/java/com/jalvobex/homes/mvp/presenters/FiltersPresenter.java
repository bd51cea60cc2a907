/*
 * Drives the homes filter screen. The constructor injects the homes configuration and search
 * controllers through domainComponent.inject(this). Filter copies are built from the
 * configuration: by default from the first operation type, or from a property-type id and
 * operation-type id pair. getNumberOfSearchResults sends a count request built from a copy of the
 * search parameters, and onReceivedSearch reports the total or an error to the views. The removal
 * methods reset one filter to its unselected state, or trim or restore the property-type children
 * of the selected group.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.search.SearchUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.homes.views.utils.FilterUtils;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumFilterTypes;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.presenters.BaseFilterPresenter;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.FiltersView;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class FiltersPresenter extends BaseFilterPresenter {
    @Inject
    public ConfigurationHomesUseCaseController mHomeConfigUseCase;

    @Inject
    public SearchHomesUseCaseController mHomeSearchUseCase;

    public FiltersPresenter(FiltersView view, ErrorView errorView, DomainComponent domainComponent) {
        super(view, errorView);

        dependencyDomainInjection(domainComponent);
    }

    private void dependencyDomainInjection(DomainComponent domainComponent) {
        domainComponent.inject(this);
    }

    @Override
    protected SearchUseCaseController getSearchUseCaseController() {
        // getNumberOfSearchResults casts this result back to SearchHomesUseCaseController, which
        // only holds while this returns mHomeSearchUseCase.
        return mHomeSearchUseCase;
    }

    @Override
    public void getNumberOfSearchResults() {
        // register() runs before the request is sent, so the presenter is already subscribed when
        // onReceivedSearch is meant to receive the response.
        register();
        // Works on the copy from getSearchParametersCopyForFilterRequest, so the request does not
        // share the presenter's own parameters.
        SearchParameters searchParameters = getSearchParametersCopyForFilterRequest();

        ((SearchHomesUseCaseController) getSearchUseCaseController()).requestSearch(
                createSearchRequest(searchParameters), getConfigPropertyTypeGroup());
    }

    @Subscribe
    public void onReceivedSearch(SearchResponse response) {
        // On a non-error status the view gets the total and the timing; otherwise the ErrorView
        // shows the status.
        if (!RestUtils.responseWithError(response.getStatus())) {
            mFiltersView.onResultsReceived(response.getTotalResults(),
                    response.getStatus().getResponseTimingMillis());
        } else {
            mErrorView.showError(response.getStatus());
        }
        // Response timing is tracked on success and on error alike, whenever both the view and the
        // status are present.
        if (mFiltersView != null && response.getStatus() != null) {
            mFiltersView.trackResponseTiming(response.getStatus().getResponseTimingMillis());
        }
    }

    /**
     * Looks up the configured group by the id of the selected group's property type. It needs
     * getFilters() to be a FilterHomes with a group set.
     */
    public PropertyTypeGroup getConfigPropertyTypeGroup() {
        FilterHomes homeFilters = (FilterHomes) getFilters();
        return mHomeConfigUseCase.getPropertyTypeGroup(
                homeFilters.getPropertyTypeGroup().getPropertyType().getId());
    }

    @Override
    public Filters getFiltersCopyFromConfiguration(Object... params) {
        // With no params, the first configured operation type is used and the property type id
        // stays null.
        String operationTypeId = ((OperationType) mHomeConfigUseCase.getOperationTypes().get(0)).getId();
        String propertyTypeId = null;

        // When params are given, params[0] is the property-type id and params[1] the
        // operation-type id.
        if (params != null && params.length > 0) {
            propertyTypeId = (String) params[0];
            operationTypeId = (String) params[1];
        }

        FilterHomes baseFilters;
        // Any exception from getFilter expires the configuration and leaves baseFilters null, so
        // the method returns null.
        try {
            baseFilters = mHomeConfigUseCase.getFilter(propertyTypeId, operationTypeId);
        } catch (Exception iae) {
            mHomeConfigUseCase.expireConfiguration();
            baseFilters = null;
        }

        // Callers get a new FilterHomes built from the configured one, not the configured object
        // itself.
        FilterHomes filters = baseFilters != null ? new FilterHomes(baseFilters) : null;
        mHomeConfigUseCase.fillGroupIdAndName(filters);
        return filters;
    }

    @Override
    public void removeFilter(Filters filters, String valueText) {
        FilterHomes filterHomes;
        filterHomes = (FilterHomes) filters;

        EnumFilterTypes filterType = getFilterType(valueText);

        // Ranges go back to their full bounds, counts to null and flags to false. For example, a
        // price selection of 200–500 on bounds 0–1000 becomes 0–1000. Other filter types go to the
        // base class.
        switch (filterType) {
            case PRICE:
                filterHomes.getPrice().setMaxSel(filterHomes.getPrice().getMax());
                filterHomes.getPrice().setMinSel(filterHomes.getPrice().getMin());
                break;
            case AREA:
                filterHomes.getArea().setMaxSel(filterHomes.getArea().getMax());
                filterHomes.getArea().setMinSel(filterHomes.getArea().getMin());
                break;
            case BEDROOM:
                filterHomes.getBedroomNumber().setSel(null);
                break;
            case BATHROOM:
                filterHomes.getBathroomNumber().setSel(null);
                break;
            case ONLY_PHOTOS:
                filterHomes.getOnlyWithPhotos().setSel(Boolean.FALSE);
                break;
            case ONLY_SALES:
                filterHomes.getOnlySales().setSel(Boolean.FALSE);
                break;
            default:
                super.removeFilter(filters, valueText);
                break;
        }
    }

    /**
     * Returns the child ids of the configured group, or null when the configuration has no group
     * for the selected property type.
     */
    public ArrayList<String> getPropertyTypeIdListFromConfig() {
        PropertyTypeGroup propertyTypeGroup = getConfigPropertyTypeGroup();
        if (propertyTypeGroup != null) {
            return FilterUtils.getPropertyTypeIdList(
                    propertyTypeGroup.getPropertyTypeChildren());
        }

        return null;
    }

    /**
     * Returns ids from the currently selected group's children, or null when there are no filters
     * or no group.
     */
    private ArrayList<String> getPropertyTypeIdListFromFilters() {
        if ((getFilters() != null) && (((FilterHomes) getFilters()).getPropertyTypeGroup() != null)) {
            return FilterUtils
                    .getPropertyTypeIdList(((FilterHomes) getFilters()).getPropertyTypeGroup()
                            .getPropertyTypeChildren());
        }

        return null;
    }

    public void removeFilterPropertyType(String textFilter) {
        // Accepts only text starting with the text of EnumFilterTypes.PROPERTY_TYPES. Anything
        // else is ignored.
        if (textFilter.startsWith(String.valueOf(EnumFilterTypes.PROPERTY_TYPES))) {
            // Text like "<PROPERTY_TYPES> - abc" splits into two parts, and only child "abc" is
            // removed. Text without " - " restores the full children list.
            String[] splittedText = textFilter.split(" - ");
            if (splittedText.length > 1) {
                String propertyTypeId = splittedText[1];

                removeFilterNameFromList(getPropertyTypeIdListFromFilters(), propertyTypeId);

                // The matching PropertyType object is also removed from the group's children, so
                // later lookups no longer find it.
                PropertyType propertyType = getPropertyTypeFromId(propertyTypeId);
                if (propertyType != null) {
                    ((FilterHomes) getFilters()).getPropertyTypeGroup().getPropertyTypeChildren()
                            .remove(propertyType);
                }
            } else {
                PropertyTypeGroup propertyTypeGroup = ((FilterHomes) getFilters())
                        .getPropertyTypeGroup();
                // Copies the configured group's children onto the selected group, undoing earlier
                // single-child removals.
                propertyTypeGroup.setPropertyTypeChildren(mHomeConfigUseCase
                        .getPropertyTypeGroup(propertyTypeGroup.getPropertyType().getId())
                        .getPropertyTypeChildren());
            }
        }
    }

    /**
     * Linear scan that returns the first child whose id equals the argument, or null when none
     * matches.
     */
    private PropertyType getPropertyTypeFromId(String id) {
        for (PropertyType propertyType : ((FilterHomes) getFilters()).getPropertyTypeGroup()
                .getPropertyTypeChildren()) {
            if (propertyType.getId().equals(id)) {
                return propertyType;
            }
        }

        return null;
    }
}
