/*
 * Drives the saved-searches and last-searches screens by reading and editing the per-country last
 * searches through the injected use cases. It builds StoredSearchesRequest objects with an ADD,
 * MODIFY, REMOVE or GET action and passes them to the subclass's performSavedSearchRequest, and
 * the reply is routed through savedSearchReceived to the SavedSearchesView. Injection happens in
 * the constructor through BaseDomainComponent, so the @Inject fields are set before any other
 * method runs. A shared preference counting searches with new listings is adjusted when searches
 * are removed or restored, and the menu badge is then refreshed. Subclasses build readable search
 * descriptions with the StringBuilder helpers, which join parts with ", ".
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.OrderType;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.configuration.StoredSearchesConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobilePropSortType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.ListDataView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.SavedSearchesView;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseSavedSearchesPresenter extends Presenter {

    @Inject
    public LastSearchesUseCaseController mLastSearchesUseCase;
    @Inject
    public CountriesUseCaseController mCountriesController;
    @Inject
    public UserUseCaseController mUserUseCase;
    /**
     * This view is cast to SavedSearchesView in the badge and response methods, so it must
     * implement that interface for those paths.
     */
    public ListDataView mListDataView;
    public LoadDataView mLoadDataView;
    private SavedSearch search;

    public BaseSavedSearchesPresenter(ListDataView mListDataView,
                                      LoadDataView mLoadDataView, BaseDomainComponent baseDomainComponent) {

        this.mListDataView = mListDataView;
        this.mLoadDataView = mLoadDataView;
        dependencyDomainInjection(baseDomainComponent);

    }

    private void dependencyDomainInjection(BaseDomainComponent baseDomainComponent) {
        baseDomainComponent.inject(this);
    }

    @Override
    protected Context getContext() {
        // use the view's context when there is a view, otherwise the application context
        if (mListDataView != null) {
            return mListDataView.getContext();
        }
        return BaseApplication.getAppContext();
    }

    /**
     * Returns the last searches of the country currently selected in mCountriesController, or a
     * new empty list when no LastSearches object is stored.
     */
    public List<SavedSearch> loadLastSearchesForCurrentCountry() {
        LastSearches lastSearches = mLastSearchesUseCase.getLastSearches();

        if (lastSearches != null) {
            return lastSearches.getLastSearchesForCountry(
                    mCountriesController.obtainSelectedCountry().getCountryID());
        }
        return new ArrayList<>();
    }

    /**
     * Removes the item from the selected country's list, matching it by equals, then writes the
     * list back into the LastSearches object and persists it through updateLastSearches. Nothing
     * is written when the country has no list, and a stored LastSearches object is expected.
     */
    public void removeFromLastSearches(SavedSearch lastSearchItem) {
        LastSearches lastSearches = mLastSearchesUseCase.getLastSearches();
        List<SavedSearch> lastSearchesList =
                lastSearches.getLastSearchesForCountry(
                        mCountriesController.obtainSelectedCountry().getCountryID());
        if (lastSearchesList != null) {
            lastSearchesList.remove(lastSearchItem);
            lastSearches.setLastSearches(lastSearchesList);
            mLastSearchesUseCase.updateLastSearches(lastSearches);
        }
    }

    /**
     * Sends the given searches unchanged in a single ADD request. Unlike the single-search
     * overload, it does not clear fields, does not set notification flags and does not call
     * register().
     */
    public void saveSearch(List<SavedSearch> listToSave) {
        StoredSearchesRequest savedSearchRequest = new StoredSearchesRequest();
        savedSearchRequest.setAction(EnumMobileStoredAction.ADD);
        savedSearchRequest.setStoredSearches(listToSave);
        performSavedSearchRequest(savedSearchRequest);
    }

    /**
     * The caller's items are copied into a new list for the MODIFY request, so adding or removing
     * items in the caller's list afterwards does not change the list held by the request.
     */
    public void editSavedSearch(ArrayList<SavedSearch> list) {
        StoredSearchesRequest savedSearchRequest = new StoredSearchesRequest();
        savedSearchRequest.setAction(EnumMobileStoredAction.MODIFY);
        List<SavedSearch> savedSearch = new ArrayList<>(list.size());
        savedSearch.addAll(list);
        savedSearchRequest.setStoredSearches(savedSearch);
        performSavedSearchRequest(savedSearchRequest);
    }

    /**
     * The given object is changed before sending: country and date are cleared, and the email and
     * mobile notification flags are copied from the user's alert and notification settings.
     * register() is called before the request goes out. The method returns true in every case, and
     * any failure is reported only later through savedSearchReceived.
     */
    public boolean saveSearch(SavedSearch savedSearch) {

        register();
        // clean values not required in request
        savedSearch.setCountryId(null);
        savedSearch.setDate(null);

        StoredSearchesRequest savedSearchRequest = new StoredSearchesRequest();
        List<SavedSearch> list = new ArrayList<>();
        savedSearch.setEmailNotificationSelected(mUserUseCase.getUserAlertsEnabled());
        savedSearch.setMobileNotificationSelected(mUserUseCase.getUserNotificationsEnabled());
        list.add(savedSearch);
        savedSearchRequest.setStoredSearches(list);
        savedSearchRequest.setAction(EnumMobileStoredAction.ADD);
        performSavedSearchRequest(savedSearchRequest);
        return true;
    }

    /**
     * Sends a REMOVE request and lowers the badge count immediately, without waiting for the
     * reply. undoUpdateBadgeWithRemovedListings reverses that count change.
     */
    public void removeSavedSearch(List<SavedSearch> listToRemove) {
        register();
        StoredSearchesRequest savedSearchRequest = new StoredSearchesRequest();
        savedSearchRequest.setAction(EnumMobileStoredAction.REMOVE);
        savedSearchRequest.setStoredSearches(listToRemove);
        performSavedSearchRequest(savedSearchRequest);
        updateBadgeWithRemovedListings(listToRemove);
    }

    /**
     * Lowers the stored count of searches with new listings by one for each removed search whose
     * getNewListings is above zero, and stops once the count reaches zero so it never goes
     * negative. Example: a stored 3 with searches having 2, 0, null and 5 new listings goes to 2,
     * stays there twice, then becomes 1, so 1 is stored. The preference and the menu badge are
     * written only when the count changed.
     */
    public void updateBadgeWithRemovedListings(List<SavedSearch> listToRemove) {

        PreferencesManager.initializeInstance(mListDataView.getContext());
        int searchesWithNewResults = PreferencesManager.getInstance().getIntValue(
                "number_of_searches_with_new_listings");
        int searchesWithNewResultsAux = searchesWithNewResults;
        for (SavedSearch search : listToRemove) {

            if (searchesWithNewResults == 0) {
                break;
            }

            if (search.getNewListings() != null && search.getNewListings().intValue() > 0) {
                searchesWithNewResults--;
            }
        }

        if (searchesWithNewResultsAux != searchesWithNewResults) {
            PreferencesManager.getInstance()
                    .setIntValue("number_of_searches_with_new_listings",
                    searchesWithNewResults);
            ((SavedSearchesView) mListDataView).updateMenuBadge();
        }
    }

    /**
     * Adds one back for each search with more than zero new listings, which mirrors
     * updateBadgeWithRemovedListings, but this loop has no early stop. Example: a stored 1 with
     * searches having 3 and 0 new listings becomes 2.
     */
    public void undoUpdateBadgeWithRemovedListings(List<SavedSearch> listToRemove) {

        PreferencesManager.initializeInstance(mListDataView.getContext());
        int searchesWithNewResults = PreferencesManager.getInstance().getIntValue(
                "number_of_searches_with_new_listings");
        int searchesWithNewResultsAux = searchesWithNewResults;
        for (SavedSearch search : listToRemove) {

            if (search.getNewListings() != null && search.getNewListings().intValue() > 0) {
                searchesWithNewResults++;
            }
        }

        if (searchesWithNewResultsAux != searchesWithNewResults) {
            PreferencesManager.getInstance()
                    .setIntValue("number_of_searches_with_new_listings",
                    searchesWithNewResults);
            ((SavedSearchesView) mListDataView).updateMenuBadge();
        }
    }

    public abstract void performSavedSearchRequest(StoredSearchesRequest savedSearchRequest);

    public abstract ConfigurationUseCaseController getConfigurationController();

    /**
     * The configuration is read synchronously from the subclass's controller on every call.
     */
    public StoredSearchesConfiguration getSavedSearchesConfiguration() {
        return getConfigurationController().obtainConfigurationSync().getStoredSearchesConfiguration();
    }

    /**
     * Returns the ID of the first order type whose name equals the localizable key of UPDATE_DATE.
     * It returns null when the configuration has no such order type.
     */
    public String getSortByMostRecentID() {
        List<OrderType> orderList = getConfigurationController().obtainConfigurationSync()
                .getResultsConfiguration().getOrderTypes();
        for (OrderType orderType : orderList) {
            if (orderType.getOrderName()
                    .equals(EnumMobilePropSortType.UPDATE_DATE.getLocalizableKey())) {
                return orderType.getOrderID();
            }
        }
        return null;
    }

    public abstract String getSavedSearchTitle(SearchParameters searchParameters
            , Integer newListings);

    public abstract String getSavedSearchDescription
            (SearchParameters searchParameters);

    /**
     * The loading indicator is hidden first in every case, and then RestUtils checks the status.
     * An error status is shown through the load view; otherwise the response action picks the
     * SavedSearchesView callback. Only the GET branch calls unregister(), so the presenter stays
     * registered after MODIFY, ADD and REMOVE replies.
     */
    protected void savedSearchReceived(SavedSearchesResponse response) {
        mLoadDataView.hideLoading();
        Log.d("Jalvobex", "savedSearchReceived");
        if (!RestUtils.responseWithError(response.getStatus())) {
            switch (response.getAction()) {
                case GET:
                    ((SavedSearchesView) mListDataView).showSavedSearches(response);
                    unregister();
                    break;
                case MODIFY:
                    ((SavedSearchesView) mListDataView).savedSearchModified();
                    break;
                case ADD:
                    // For a non-empty ADD result, the stored ID of the first returned search is
                    // passed on, and the break keeps control from reaching the REMOVE case.
                    if (response.getSavedSearches() != null &&
                            response.getSavedSearches().size() > 0) {
                        ((SavedSearchesView) mListDataView)
                                .savedSearchAdded(
                                        response.getSavedSearches().get(0).getStoredSearchID());
                        break;
                    }
                    // an ADD response without searches is handled like REMOVE
                case REMOVE:
                    ((SavedSearchesView) mListDataView).savedSearchRemoved();
                    break;
            }
        } else {
            mLoadDataView.showError(response.getStatus());
        }
    }

    /**
     * register() runs on every call, but loading is shown and a GET request sent only while the
     * list view is empty, so data already on screen is not reloaded. The reply arrives through
     * savedSearchReceived.
     */
    public void loadSavedSearches() {
        register();
        if (mListDataView.isListEmpty()) {
            mLoadDataView.showLoading();
            StoredSearchesRequest savedSearchRequest = new StoredSearchesRequest();
            savedSearchRequest.setAction(EnumMobileStoredAction.GET);
            performSavedSearchRequest(savedSearchRequest);
        }
    }

    /**
     * Appends the radius label and the selected value only when a radius filter with a selection
     * exists; otherwise the builder is returned unchanged. The label is lower-cased when text
     * already precedes it so it reads as a continuation. For example, with "house" present and
     * radius 10 in a country whose symbol is "km", the builder gains ", ", the lower-cased radius
     * title, ": ", a space and "10km".
     */
    protected StringBuilder getRadiusSearchDescription(StringBuilder description, Filters filters,
                                                       Country countrySelected) {

        String radiusValue;
        RadiusSearchFilter radiusSearch = filters.getRadiusSearch();
        if (radiusSearch != null && radiusSearch.getSel() != null) {
            appendComaIfNotEmpty(description);
            String radius =
                    mListDataView.getContext().getString(R.string.filter_radius_title);
            if (!TextUtils.isEmpty(description)) {
                radiusValue = radius.toLowerCase();
            } else {
                radiusValue = radius;
            }
            description.append(radiusValue);
            description.append(": ");
            description.append(" ");
            description.append(getRadiusWithUnit(radiusSearch.getSel(), countrySelected));
        }
        return description;
    }

    /**
     * Joins the number and the country's distance symbol with no space between them. A null
     * country or an empty symbol leaves only the number, so 10 gives "10km" or "10".
     */
    private String getRadiusWithUnit(Integer radiusValue, Country countrySelected) {
        String abbreviationDistance = "";
        if (countrySelected != null) {
            if (!TextUtils.isEmpty(countrySelected.getDistanceSymbol())) {
                abbreviationDistance = countrySelected.getDistanceSymbol();
            }
        }
        return radiusValue + abbreviationDistance;
    }

    /**
     * Appends ", " only when the builder has at least two characters and its last two are not
     * already ", ", which keeps separators from doubling when helpers are chained. Example:
     * "house" ends in "se" and gains ", ", while "house, " is left as it is.
     */
    protected void appendComaIfNotEmpty(StringBuilder builder) {
        if (!TextUtils.isEmpty(builder.toString())) {
            if (builder.length() > 1) {
                String previous = builder.substring(builder.length() - 2);
                if (!previous.contains(", ")) {
                    builder.append(", ");
                }
            }
        }
    }

    /**
     * Appends each selected keyword in order, adding a separator before it when text is already
     * present. When no keywords are selected, the builder is left unchanged. Example: an empty
     * builder with "pool" and "garden" becomes "pool, garden".
     */
    protected StringBuilder getKeywordsDescription(StringBuilder description, Filters filters) {
        if (filters.getKeywords() != null &&
                filters.getKeywords().getElemsSel() != null &&
                filters.getKeywords().getElemsSel().size() > 0) {
            for (String keyword : filters.getKeywords().getElemsSel()) {
                appendComaIfNotEmpty(description);
                description.append(keyword);
            }
        }
        return description;
    }

    /**
     * orderID must be a numeric string that is a valid index into EnumMobilePropSortType.values().
     * That constant's localizable key is looked up as a string resource name in
     * BaseApplication.PACKAGE_NAME to get the shown order name. A non-numeric ID throws
     * NumberFormatException, and an out-of-range one throws ArrayIndexOutOfBoundsException. As in
     * the radius description, the sort label is lower-cased when text precedes it.
     */
    protected StringBuilder getOrderDescription(StringBuilder description, String orderID) {

        String orderValue;
        appendComaIfNotEmpty(description);
        String order =
                mListDataView.getContext().getString(R.string.buttonbar_sort);
        int idOrder = mListDataView.getContext().getResources().getIdentifier(
                EnumMobilePropSortType.values()[Integer.parseInt(orderID)]
                        .getLocalizableKey(), "string", BaseApplication.PACKAGE_NAME);
        String orderStringValue =
                mListDataView.getContext().getResources().getString(idOrder);
        if (!TextUtils.isEmpty(description)) {
            orderValue = order.toLowerCase();
        } else {
            orderValue = order;
        }
        description.append(orderValue);
        description.append(": ");
        description.append(orderStringValue);
        return description;
    }
}
