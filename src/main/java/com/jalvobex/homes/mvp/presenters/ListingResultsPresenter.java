/*
 * Drives the homes listing results screen on top of BaseListingPresenter, which supplies
 * mSearchParameters, the view references and the response handling that these overrides plug into.
 * The constructor has DomainComponent fill the @Inject controllers right after the superclass
 * constructor returns. Searches go out through mSearchUseCase together with the configured
 * PropertyTypeGroup matching the current filter. Responses arrive as event-bus messages on the
 * @Subscribe methods, which pass them to the base class and then record timing. The homes
 * configuration controller supplies sort types, the default order, filters, map settings and
 * property-type groups. A set of helpers turns a listing's PartnerListingHome into price, area,
 * price-per-area, room and bathroom strings for the view.
 */
package com.jalvobex.homes.mvp.presenters;

import android.text.TextUtils;

import com.velreza.sdk.VelrezaReporter;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.FavoritesUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.domain.utils.ListingHomesUtils;
import com.jalvobex.homes.R;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.OrderType;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.MVPView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.ListingViewsUtils;
import com.jalvobex.views.utils.LocationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for the listing results use case.
 */
public class ListingResultsPresenter extends BaseListingPresenter {

  /**
   * Sends the search requests built here and reshapes search parameters for the base class.
   */
  @Inject
  public SearchHomesUseCaseController mSearchUseCase;

  @Inject
  public StoredSearchesHomesUseCaseController mStoredSearchesUseCase;

  @Inject
  public LastSearchesUseCaseController mLastSearchesUseCase;

  /**
   * Source of homes configuration, read synchronously by several methods below: sort types, the
   * default order, filters, map settings and property-type groups.
   */
  @Inject
  public ConfigurationHomesUseCaseController mHomeConfigurationUseCase;

  @Inject
  public FavoritesUseCaseController mFavoritesUseCase;

  public ListingResultsPresenter(MVPView view, LoadDataView loadingView,
                                    BaseDomainComponent baseDomainComponent, DomainComponent domainComponent) {
    super(view, loadingView, baseDomainComponent);
    dependencyDomainInjection(domainComponent);
  }

  /**
   * Shows the loading view when one is attached and records the request's search-type source in
   * the shared SingletonCommon. It then sends the request together with the configured group for
   * the presenter's own mSearchParameters filters, not for the filters inside searchRequest.
   * searchRequest.getSearchParameters() must be non-null.
   */
  @Override
  public void requestSearch(SearchRequest searchRequest) {
    verifyNielsenReport(searchRequest);
    if (mLoadDataView != null) {
      mLoadDataView.showLoading();
    }
    SingletonCommon.getInstance().setSearchType(searchRequest.getSearchParameters().getSearchTypeSource());
    mSearchUseCase.requestSearch(searchRequest, getConfigPropertyTypeGroup(
            (FilterHomes) mSearchParameters.getFilters()));

  }

  /**
   * Adds each of property type name, operation type name, location name and selected country code
   * only when its null or empty checks pass, so missing pieces are left out instead of failing.
   * The package name is always added before the map is sent. Non-null filters are cast to
   * FilterHomes.
   */
  @Override
  protected void reportVelreza(SearchRequest searchRequest) {
    Map<String, String> params = new HashMap<>();
    if (searchRequest.getSearchParameters().getFilters() != null
            && ((FilterHomes) searchRequest.getSearchParameters().getFilters()).getPropertyTypeGroup() != null
            && ((FilterHomes) searchRequest.getSearchParameters().getFilters()).getPropertyTypeGroup().getPropertyType() != null) {
      params.put("propertyTypeGroup", ((FilterHomes) searchRequest.getSearchParameters().getFilters())
              .getPropertyTypeGroup().getPropertyType().getName());
    }
    if (searchRequest.getSearchParameters().getFilters() != null
            && ((FilterHomes) searchRequest.getSearchParameters().getFilters()).getOperationType() != null) {
      params.put("operationType", ((FilterHomes) searchRequest.getSearchParameters().getFilters()).getOperationType().getName());
    }
    if (searchRequest.getSearchParameters().getFilters() != null
            && searchRequest.getSearchParameters().getFilters().getLocation() != null) {
      params.put("location", LocationUtils.getLocationName(searchRequest.getSearchParameters().getFilters().getLocation()));
    }
    if (!TextUtils.isEmpty(mCountriesController.getSelectedCountryCode())) {
      params.put("country", mCountriesController.getSelectedCountryCode());
    }
    params.put("packageName", getContext().getPackageName());
    VelrezaReporter.report(getContext(), params, null);
    System.out.print("Nielsen data reported");
  }

  @Override
  protected SearchParameters processSearchParameters(SearchParameters searchParameters) {
    return mSearchUseCase.processSearchParameters(searchParameters);
  }

  /**
   * @return Concrete implementation of configuration use case controller like
   * HomesConfiguration use case controller.
   */
  @Override
  public ConfigurationUseCaseController getConfigurationUseCaseController() {
    return mHomeConfigurationUseCase;
  }

  /**
   * @return Concrete implementation of search use case controller like
   * HomesSearch use case controller.
   */
  @Override
  public SearchHomesUseCaseController getSearchUseCaseController() {
    return mSearchUseCase;
  }


  /**
   * Starts with empty parameters. Later casts of a null filter to FilterHomes still work, and
   * getConfigPropertyTypeGroup returns null for it.
   */
  @Override
  protected void initSearchParameters() {
    mSearchParameters = new SearchParameters();
  }

  /**
   * Copies mSearchParameters through the SearchParameters copy constructor. When the copy has a
   * property-type group whose child list is empty, it fills that list from the configured group
   * with the same property type id, so the copy carries the configured children.
   */
  @Override
  protected SearchParameters getSearchParametersCopy() {
    SearchParameters searchParametersCopy = new SearchParameters(mSearchParameters);
    if (searchParametersCopy.getFilters() != null
            && ((FilterHomes) searchParametersCopy.getFilters()).getPropertyTypeGroup() != null
            && ((FilterHomes) searchParametersCopy.getFilters()).getPropertyTypeGroup().getPropertyTypeChildren().isEmpty()) {
      ((FilterHomes) searchParametersCopy.getFilters()).getPropertyTypeGroup().setPropertyTypeChildren(
              getConfigPropertyTypeGroup(
                      ((FilterHomes) searchParametersCopy.getFilters())).getPropertyTypeChildren());
    }
    return searchParametersCopy;
  }

  @Override
  public ArrayList<PartnerListing> deserializePartnerListings(String jsonPartnerListings) {
    return ListingHomesUtils.deserializePartnerListingList(jsonPartnerListings);
  }

  /**
   * An order already chosen in the search parameters takes precedence. Otherwise the default order
   * from the results section of the configuration is returned.
   */
  @Override
  public String getDefaultSortType() {
    if (getSearchParameters().getOrderID() != null) {
      return getSearchParameters().getOrderID();
    } else {
      return mHomeConfigurationUseCase.obtainConfigurationSync().getResultsConfiguration().getOrderDef();
    }
  }

  /**
   * The stored-searches call takes a list, but exactly one entry is supplied: the configured group
   * for the current filters. That entry is null when there are no filters or no selected group.
   */
  @Override
  public void performSavedSearchRequest(StoredSearchesRequest savedSearchesRequest) {
    List<PropertyTypeGroup> cfgPropertyTypeGroupList = new ArrayList<>();
    cfgPropertyTypeGroupList.add(getConfigPropertyTypeGroup(
            (FilterHomes) mSearchParameters.getFilters()));
    mStoredSearchesUseCase.requestStoredSearches(savedSearchesRequest, cfgPropertyTypeGroupList);
  }

  /**
   * Sort options come from the results section of the synchronously obtained configuration.
   */
  @Override
  public ArrayList<OrderType> getSortTypes() {
    return (ArrayList) mHomeConfigurationUseCase.obtainConfigurationSync().getResultsConfiguration().getOrderTypes();
  }

  /**
   * A new, empty homes filter. Other methods here cast filters to FilterHomes, so new filters must
   * be of this type.
   */
  @Override
  public Filters getNewFilters() {
    return new FilterHomes();
  }

  /**
   * Non-empty search text is returned as is. Otherwise the result is the property type name, then
   * a hyphen and the localized operation type name, then a hyphen and the most precise location
   * with spaces removed. The last two parts are skipped when empty, but an empty property type or
   * operation type name returns "". For example "flat", an operation resolving to "rent" and
   * location "Madrid" give "flat-rent-Madrid". Without search text, filters and their operation
   * type must be non-null.
   */
  @Override
  protected String buildLongTailString() {
    final FilterHomes filterHomes = (FilterHomes) getSearchParameters().getFilters();
    if (!TextUtils.isEmpty(getSearchParameters().getSearchText())) {
      return getSearchParameters().getSearchText();
    } else {
      StringBuilder result = new StringBuilder();
      if (filterHomes.getPropertyTypeGroup() != null && !TextUtils.isEmpty(filterHomes.getPropertyTypeGroup().getPropertyType().getName())) {
        result.append(filterHomes.getPropertyTypeGroup().getPropertyType().getName());
      } else {
        return "";
      }
      if (!TextUtils.isEmpty(filterHomes.getOperationType().getName())) {
        // The stored operation type name is a string resource name, so it is swapped for its
        // localized text.
        String operationTypeName = getOperationTypeName(filterHomes);

        if (!TextUtils.isEmpty(operationTypeName)) {
          result.append("-").append(operationTypeName);
        }
        String mostAccurateLocation = LocationUtils.getMostAccurateLocationsWithoutSpaces(filterHomes.getLocation());
        if (!TextUtils.isEmpty(mostAccurateLocation)) {
          result.append("-").append(mostAccurateLocation);
        }
      } else {
        return "";
      }
      return result.toString();
    }
  }

  /**
   * Base handling runs first and timing is recorded afterwards from the response status. The two
   * handlers below follow the same order.
   */
  @Subscribe
  public void onReceivedSearch(SearchResponse searchResponse) {
    super.searchReceived(searchResponse);
    trackTransactionTiming(searchResponse.getStatus());
  }

  @Subscribe
  public void onReceivedStoredSearch(SavedSearchesResponse savedSearchesResponse) {
    super.receivedSavedSearch(savedSearchesResponse);
    trackTransactionTiming(savedSearchesResponse.getStatus());
  }

  @Subscribe
  @Override
  public void onReceivedSimilar(SimilarListingsResponse similarListingsResponse){
    super.onReceivedSimilar(similarListingsResponse);
    trackTransactionTiming(similarListingsResponse.getStatus());
  }

  /**
   * After the base behavior, sends a second search that uses a copy of the current filters reset
   * to their defaults and marked with the FILTER source, so the count reflects default filters.
   * This is skipped for deeplink and notification searches, and whenever there are no filters or
   * no group. The operation type is dereferenced, so it must be non-null once a group exists.
   */
  @Override
  public void requestNumberOfResultsWithDefaultFilters() {
    super.requestNumberOfResultsWithDefaultFilters();
    if (!isDeeplinkSearch(mSearchParameters.getSearchTypeSource()) && mSearchParameters.getSearchTypeSource() != EnumMobileSearchTypeSource
            .NOTIFICATION) {
      FilterHomes currentFilters = (FilterHomes) mSearchParameters.getFilters();
      if (currentFilters != null && currentFilters.getPropertyTypeGroup() != null &&
              currentFilters.getOperationType().getId() != null) {
        // The reset is applied to a new FilterHomes built from the current filters, not to the
        // filter object held by mSearchParameters.
        FilterHomes cleanFilter = new FilterHomes(currentFilters);
        cleanFilter.resetSelectedValuesToDefault();
        SearchParameters defaultSearchParameters = new SearchParameters(mSearchParameters);
        defaultSearchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.FILTER);
        defaultSearchParameters.setFilters(cleanFilter);
        // Calls the use case directly instead of requestSearch, so no loading view is shown and
        // the shared search type is left unchanged.
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.setSearchParameters(defaultSearchParameters);
        mSearchUseCase.requestSearch(searchRequest, getConfigPropertyTypeGroup(
                cleanFilter));
      }
    }
  }

  /**
   * After the base handling, fills the group id and name from configuration, and looks up a
   * missing operation type name from its id. fillGroupIdAndName is called before the null check,
   * so it receives null when there are no filters.
   */
  @Override
  protected void handleDeeplinkSearch(SearchResponse searchResponse) {
    super.handleDeeplinkSearch(searchResponse);
    FilterHomes filterHomes = (FilterHomes) mSearchParameters.getFilters();
    mHomeConfigurationUseCase.fillGroupIdAndName(filterHomes);
    if (filterHomes != null && filterHomes.getOperationType().getId() != null &&
            filterHomes.getOperationType().getName() == null) {
      filterHomes.getOperationType().setName(mHomeConfigurationUseCase.getOperationTypeNameFromId(filterHomes.getOperationType().getId()));
    }
  }

  /**
   * A non-empty display price is returned unchanged. A missing country or currency symbol, or a
   * missing or non-positive price, gives the localized price-unavailable text. Without a currency
   * formatter the price is rounded and the symbol appended, so 1234.6 with "$" gives "1235$". With
   * a formatter, ListingViewsUtils.getPriceFormatted produces the text. The partner listing must
   * be a PartnerListingHome.
   */
  public String getPriceWithCurrencySymbol(Listing listing) {
    if (((PartnerListingHome)listing.getPartnerListing()).getDisplayPrice() != null && !TextUtils.isEmpty(((PartnerListingHome)listing.getPartnerListing()).getDisplayPrice())) {
      return ((PartnerListingHome)listing.getPartnerListing()).getDisplayPrice();
    }

    Country selectedCountry = mCountriesController.obtainSelectedCountry();
    if (selectedCountry == null || TextUtils.isEmpty(selectedCountry.getCurrencySymbol())) {
      return mListingView.getContext().getResources().getString(R.string.text_price_unavailable);
    }

    if (((PartnerListingHome)listing.getPartnerListing()).getPrice() == null || ((PartnerListingHome)listing.getPartnerListing()).getPrice() <= 0) {
      return mListingView.getContext().getResources().getString(R.string.text_price_unavailable);
    }
    if (selectedCountry.getCurrencyFormatter() == null) {
      Integer price = (int) Math.round(((PartnerListingHome)listing.getPartnerListing()).getPrice());
      String selectedCountrySymbol = TextUtils.isEmpty(selectedCountry.getCurrencySymbol()) ? "" : selectedCountry.getCurrencySymbol();
      return price + selectedCountrySymbol;
    } else {
      return ListingViewsUtils.getPriceFormatted(mCountriesController, ((PartnerListingHome)listing.getPartnerListing()).getPrice(), selectedCountry
              .getCurrencyFormatter());
    }
  }

  /**
   * With no arguments, the group id stays null and the operation type is the first configured one.
   * Otherwise params[0] is the group id and params[1] the operation type id, both Strings. Any
   * exception while reading the filter expires the configuration and leads to a null result. A
   * found filter is copied first, so the group id and name are filled on the copy rather than on
   * the configured object.
   */
  @Override
  public Filters getFiltersCopyFromConfiguration(Object... params) {
    String propertyTypeGroupId = null;
    String operationTypeId = ((OperationType) mHomeConfigurationUseCase.getOperationTypes().get(0)).getId();
    if (params != null && params.length > 0) {
      propertyTypeGroupId = (String) params[0];
      operationTypeId = (String) params[1];
    }
    FilterHomes filterHomes = null;
    try {
      filterHomes = (FilterHomes) mHomeConfigurationUseCase.getFilter(propertyTypeGroupId, operationTypeId);
    } catch (Exception e) {
      mHomeConfigurationUseCase.expireConfiguration();
    }
    if (filterHomes != null) {
      filterHomes = new FilterHomes(filterHomes);
    }
    mHomeConfigurationUseCase.fillGroupIdAndName(filterHomes);
    return filterHomes;
  }

  /**
   * Returns "" unless a country with an area symbol is selected and the area is positive. The area
   * is joined to the symbol in its plain string form, without formatting.
   */
  public String getAreaWithMeasureUnitSymbol(Listing listing) {
    Country selectedCountry = mCountriesController.obtainSelectedCountry();
    if (selectedCountry == null || TextUtils.isEmpty(selectedCountry.getAreaSymbol())) {
      return "";
    }
    if (((PartnerListingHome)listing.getPartnerListing()).getArea() != null && ((PartnerListingHome)listing.getPartnerListing()).getArea() > 0) {
      return ((PartnerListingHome)listing.getPartnerListing()).getArea() + selectedCountry.getAreaSymbol();
    }
    return "";
  }

  /**
   * Divides price by area only when both are present and the area is positive; any other case, or
   * a quotient that is not positive, returns "". For example a price of 200000 and an area of 80
   * give 2500, which is formatted with the country's formatter and followed by "/" and the area
   * symbol.
   */
  public String getPricePerAreaWithSymbol(Listing listing) {
    double pricePerm2 = 0;
    Country selectedCountry = mCountriesController.obtainSelectedCountry();
    if (selectedCountry == null || TextUtils.isEmpty(selectedCountry.getCurrencySymbol()) || TextUtils.isEmpty(selectedCountry.getAreaSymbol())) {
      return "";
    }
    if (((PartnerListingHome)listing.getPartnerListing()).getPrice() != null && ((PartnerListingHome)listing.getPartnerListing()).getArea() != null && ((PartnerListingHome)listing.getPartnerListing()).getArea() > 0) {
      pricePerm2 = ((PartnerListingHome)listing.getPartnerListing()).getPrice() / ((PartnerListingHome)listing.getPartnerListing()).getArea();
    }
    if (pricePerm2 > 0) {
      return ListingViewsUtils.getPriceFormatted(mCountriesController, pricePerm2, selectedCountry.getCurrencyFormatter()) + "/" + selectedCountry.getAreaSymbol();
    }
    return "";
  }

  /**
   * The room count followed by the short rooms label. A missing, zero or negative count returns
   * "".
   */
  public String getNumberOfRoomsString(Listing listing) {
    if (((PartnerListingHome)listing.getPartnerListing()).getNumberOfRooms() != null && ((PartnerListingHome)listing.getPartnerListing()).getNumberOfRooms() > 0) {
      return ((PartnerListingHome)listing.getPartnerListing()).getNumberOfRooms() + " " + mListingView.getContext().getResources().getString(R.string
              .short_text_rooms_filter);
    }
    return "";
  }

  /**
   * Counts above one use the plural label, other positive counts use the singular label, and a
   * missing or non-positive count returns "".
   */
  public String getNumberOfBathrooms(Listing listing) {
    if (((PartnerListingHome)listing.getPartnerListing()).getNumberOfBathrooms() != null && ((PartnerListingHome)listing.getPartnerListing()).getNumberOfBathrooms() > 0) {
      if (((PartnerListingHome)listing.getPartnerListing()).getNumberOfBathrooms() > 1) {
        return ((PartnerListingHome)listing.getPartnerListing()).getNumberOfBathrooms() + " " + mListingView.getContext().getResources().getString(R.string
                .short_text_toilets_filter);
      } else {
        return ((PartnerListingHome)listing.getPartnerListing()).getNumberOfBathrooms() + " " + mListingView.getContext().getResources().getString(R.string
                .short_text_toilet_filter);
      }
    }
    return "";
  }

  /**
   * @param propertyTypeId property type id
   * @param operationTypeId operation type id
   *
   * @return Get filterHomes from configuration
   */
  public FilterHomes getFilterHomes(String propertyTypeId, String operationTypeId) {
    return mHomeConfigurationUseCase.getFilter(propertyTypeId, operationTypeId);
  }

  /**
   * Read from the maps section of the configuration, which showMapButton treats as possibly
   * absent.
   */
  public Integer getMaxNumberOfMarkersOnScreen() {
    return mHomeConfigurationUseCase.obtainConfigurationSync().getMapsConfiguration().getNumberOfMarkers();
  }

  /**
   * @return Using the config controller, determines if the MAP option should be shown
   * according to the configuration.
   */
  public boolean showMapButton() {
    // The map button is shown only when the configuration has a maps section.
    setCrashlyticsAdditionalCustomKeys(mHomeConfigurationUseCase);
    return mHomeConfigurationUseCase.obtainConfigurationSync().getMapsConfiguration() != null;
  }

  /**
   * Looks up the operation type name as a string resource in BaseApplication.PACKAGE_NAME, so the
   * name must match an existing string resource for getString to succeed.
   */
  private String getOperationTypeName(FilterHomes filterHomes) {
    int resId = getContext().getResources().getIdentifier(filterHomes.getOperationType().getName(),
            "string", BaseApplication.PACKAGE_NAME);
    return getContext().getResources().getString(resId);
  }

  /**
   * Looks up the configured group by the id of the selected property type. It returns null when
   * the filter or its group is null. The result is the configuration's own data, such as the child
   * list that getSearchParametersCopy copies.
   */
  public PropertyTypeGroup getConfigPropertyTypeGroup(FilterHomes filterHomes) {
    if (filterHomes != null && filterHomes.getPropertyTypeGroup() != null) {
      return mHomeConfigurationUseCase.getPropertyTypeGroup(filterHomes.getPropertyTypeGroup().getPropertyType().getId());
    }
    return null;
  }

  private void dependencyDomainInjection(DomainComponent domainComponent) {
    domainComponent.inject(this);
  }

  public String printAllPropertyTypeGroupsFromConfig() {
    return mHomeConfigurationUseCase.getAllPropertyTypeGroupsFromConfig();
  }

}
