/*
 * Presents homes search state: it builds SearchParameters from filters copied out of the homes
 * configuration, picks saved searches to reuse, formats listing prices for the selected country,
 * and requests recommended listings. The recommendation path takes explicit parameters or falls
 * back to the first valid saved search, turns its property types into names, and calls the
 * "getRecommended" callable function. The listing ids that call returns go to
 * getListingsDataFromRecommendedIdsList, and failures along the way set the view's recommendations
 * to null. Realtime Database helpers read "v2/listings_recommended" by province, city or district,
 * then filter by price, sort and cap at ten before getListingsDataFromRecommendedList. The
 * injected controllers are set in the constructor, after the base constructor has run.
 */
package com.jalvobex.homes.mvp.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.utils.ListingHomesUtils;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingRecommended;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.filter.PriceFilter;
import com.jalvobex.mobile.model.entities.v4.common.recommender.RecommendedFilters;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.entities.v4.enums.EnumRecommenderSortingType;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.views.RecommendedListingsView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.ListingViewsUtils;
import com.jalvobex.views.utils.RemoteConfigTests;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * mSearchParameters, mSearchView and mCountriesUseCaseController are not declared here but are
 * read and replaced throughout, so they are state shared with BaseSearchPresenter.
 */
public class SearchPresenter extends BaseSearchPresenter {

    /**
     * Source of property type groups, operation types, per-type filters and the current-clicks
     * flag; it stays null until dependencyDomainInjection runs.
     */
    @Inject
    public ConfigurationHomesUseCaseController mHomeConfigUseCase;
    @Inject
    public LastSearchesUseCaseController mLastSearchesUseCase;


    /**
     * Injection happens only after super returns, so both injected controllers are still null
     * while the base constructor runs.
     */
    public SearchPresenter(RecommendedListingsView searchView, BaseDomainComponent baseDomainComponent,
                           DomainComponent domainComponent) {
        super(searchView, baseDomainComponent);
        dependencyDomainInjection(domainComponent);
    }

    /**
     * A null argument becomes an empty FilterHomes, so mSearchParameters never holds null filters
     * after this call; any previous SearchParameters object is replaced, not updated.
     */
    @Override
    public void initSearchParametersWithFilters(Filters filters) {
        if (filters == null) {
            filters = new FilterHomes();
        }
        mSearchParameters = new SearchParameters();
        mSearchParameters.setFilters(filters);
    }

    public List<PropertyTypeGroup> requestPropertyTypeGroups() {
        return mHomeConfigUseCase.getPropertyTypeGroupListFromConfig();
    }

    public List<OperationType> requestOperationTypes() {
        return mHomeConfigUseCase.getOperationTypes();
    }

    /**
     * Looks up filters by the group's property type id and the chosen operation id. If the
     * configuration read fails, the copy is null; with no parameters yet,
     * initSearchParametersWithFilters then falls back to an empty FilterHomes.
     */
    public void setFiltersFor(PropertyTypeGroup childFromPosition, OperationType selectedOperationType) {
        Filters filters = getFiltersCopyFromConfiguration(
                childFromPosition.getPropertyType().getId(),
                selectedOperationType.getId());
        if (mSearchParameters == null) {
            // The cast is needed because initSearchParametersWithFilters is called here with the
            // result typed as Filters; a null value passes the cast unchanged.
            initSearchParametersWithFilters((FilterHomes) filters);
        } else {
            mSearchParameters.setFilters(filters);
        }
    }

    /**
     * EventBus delivers the response here and the base class handles it. Unregistering right after
     * means only the first response per registration reaches this presenter.
     */
    @Subscribe
    public void onListingDataReceived(ListingDataResponse listingDataResponse) {
        super.listingDataReceived(listingDataResponse);
        unregister();
    }

    /**
     * Callers pass either nothing or exactly two Strings (property type id, then operation id); a
     * single argument would fail on args[1]. With no arguments, the property type stays null and
     * the operation defaults to the first configured operation type.
     */
    private Filters getFiltersCopyFromConfiguration(Object... args) {
        String propertyType = null;
        // The configured operation type list must be non-empty, because this default is evaluated
        // even when args supply the operation type.
        String operationType = mHomeConfigUseCase.getOperationTypes().get(0).getId();

        if (args != null && args.length > 0) {
            propertyType = (String) args[0];
            operationType = (String) args[1];
        }

        FilterHomes mainFilters = null;

        try {
            mainFilters = mHomeConfigUseCase.getFilter(propertyType, operationType);
        } catch (Exception e) {
            // If reading the filters fails, expire the configuration.
            mHomeConfigUseCase.expireConfiguration();
        }

        // A new FilterHomes is built from the configured one, so callers get their own object and
        // not the instance the controller returned.
        if (mainFilters != null) {
            mainFilters = new FilterHomes(mainFilters);
        }
        return mainFilters;
    }

    private void dependencyDomainInjection(DomainComponent domainComponent) {
        domainComponent.inject(this);
    }

    /**
     * Listings are assumed to carry a PartnerListingHome. Non-empty display text wins outright.
     * Otherwise a selected country with a currency symbol and a price above zero is required, and
     * any other case returns null.
     */
    @Override
    public String getPriceWithCurrencySymbol(Listing listingData) {
        PartnerListingHome partnerListing = (PartnerListingHome) listingData.getPartnerListing();
        //Check if priceDisplay is valid.
        if (partnerListing.getDisplayPrice() != null && !TextUtils.isEmpty(partnerListing.getDisplayPrice())) {
            return partnerListing.getDisplayPrice();
        }

        Country selectedCountry = mCountriesUseCaseController.obtainSelectedCountry();
        if (selectedCountry != null && !TextUtils.isEmpty(selectedCountry.getCurrencySymbol()) && partnerListing.getPrice() != null && !(partnerListing.getPrice() <= 0)) {
            if (selectedCountry.getCurrencyFormatter() == null) {
                // Without a formatter the price is rounded to a whole number and the symbol is
                // appended with no space; for example, 1234.5 with "€" gives Math.round 1235 and
                // the string "1235€".
                Integer priceRound = (int) Math.round(partnerListing.getPrice());
                String currencySymbol = TextUtils.isEmpty(selectedCountry.getCurrencySymbol()) ? "" : selectedCountry.getCurrencySymbol();
                return priceRound + currencySymbol;
            } else {
                return ListingViewsUtils.getPriceFormatted(mCountriesUseCaseController, partnerListing.getPrice(), selectedCountry.getCurrencyFormatter());
            }
        }
        return null;
    }

    @Override
    public Listing deserializeListing(String serializedListing) {
        return ListingHomesUtils.deserializeListing(serializedListing);
    }

    /**
     * The context is ignored; only the configuration's current-clicks flag decides.
     */
    @Override
    public boolean showRecommendedListings(Context context) {
        return mHomeConfigUseCase.showCurrentClicks();
    }

    /**
     * Scans saved searches in list order and returns the first one that did not come from any of
     * the three deep link sources and whose FilterHomes has a property type group, an operation
     * type and a location. Returns null if the list is null or nothing qualifies. It serves as the
     * fallback in getRecommendedListingsRealtimeDatabase.
     */
    @Override
    public SavedSearch getValidLastSearch() {
        ArrayList<SavedSearch> lastSearches = getLastSearches();
        if (lastSearches != null) {
            for (SavedSearch lastSearch : lastSearches) {
                if (lastSearch.getSearchParameters() != null && lastSearch.getSearchParameters().getSearchTypeSource() !=
                        EnumMobileSearchTypeSource.DEEP_LINK && lastSearch.getSearchParameters().getSearchTypeSource() !=
                        EnumMobileSearchTypeSource.DEEP_LINK_REFERRAL && lastSearch.getSearchParameters().getSearchTypeSource()
                        != EnumMobileSearchTypeSource.DEEP_LINK_EMAIL
                        && lastSearch.getSearchParameters().getFilters() != null
                        && ((FilterHomes) lastSearch.getSearchParameters().getFilters()).getPropertyTypeGroup() != null
                        && ((FilterHomes) lastSearch.getSearchParameters().getFilters()).getOperationType() != null
                        && lastSearch.getSearchParameters().getFilters().getLocation() != null) {
                    return lastSearch;
                }
            }
        }
        return null;
    }

    @Override
    public SavedSearch getLastSearch() {
        // Unlike getValidLastSearch, this takes the first entry with no checks; null or empty
        // lists give null.
        ArrayList<SavedSearch> lastSearches = getLastSearches();
        if (lastSearches != null && lastSearches.size() > 0) {
            return lastSearches.get(0);
        }
        return null;
    }

    /**
     * Two sources, in order: the saved group's own child types if that list is non-empty.
     * Otherwise, if the group has a property type id, the configured group for that id supplies
     * its children. A saved group with an empty child list but a known id therefore still yields
     * types. Returns null if neither source has children. The parameters must be non-null.
     */
    private List<PropertyType> getPropertyTypesFromLastSearch(SearchParameters parameters) {
        List<PropertyType> propertyTypes = null;
        if (parameters.getFilters() != null && ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup() != null
                && ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup().getPropertyTypeChildren() != null
                && ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup().getPropertyTypeChildren().size() > 0) {
            propertyTypes = ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup().getPropertyTypeChildren();
        } else if (parameters.getFilters() != null && ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup() != null
                && ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup().getPropertyType() != null
                && ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup().getPropertyType().getId() != null) {
            PropertyTypeGroup propertyTypeGroups = mHomeConfigUseCase.getPropertyTypeGroup(
                    ((FilterHomes) parameters.getFilters()).getPropertyTypeGroup().getPropertyType().getId());
            if (propertyTypeGroups != null && propertyTypeGroups.getPropertyTypeChildren() != null
                    && propertyTypeGroups.getPropertyTypeChildren().size() > 0) {
                propertyTypes = propertyTypeGroups.getPropertyTypeChildren();
            }
        }
        return propertyTypes;
    }

    @Override
    public boolean areValidParemetersForRecommender(SearchParameters parameters) {
        if (parameters != null) {
            List<PropertyType> propertyTypes = getPropertyTypesFromLastSearch(parameters);

            // A non-null propertyTypes implies getFilters() was non-null in the helper, so this
            // cast and getFilters() below cannot see null filters.
            if (propertyTypes != null && propertyTypes.size() > 0 && ((FilterHomes) parameters.getFilters()).getOperationType() != null) {
                Location location = parameters.getFilters().getLocation();
                // The location counts if any one of its five id levels is set; for example, only
                // id2 set is enough.
                if (location != null) {
                    return location.getId() != null || location.getId1() != null || location.getId2() != null
                            || location.getId3() != null || location.getId4() != null;
                }
            }
        }
        return false;
    }

    /**
     * A true result means the callable request was started, not that recommendations arrived; the
     * outcome reaches the view asynchronously. False is returned, with the view cleared to null,
     * when no parameters are available or no property types can be resolved.
     */
    @Override
    public boolean getRecommendedListingsRealtimeDatabase(SearchParameters parameters) {
        if (parameters == null) {
            // With no explicit parameters, the first valid saved search is reused; if there is
            // none, parameters stay null and the else branch below clears the view.
            SavedSearch lastSearch = getValidLastSearch();
            if (lastSearch != null) {
                parameters = lastSearch.getSearchParameters();
            }
        }

        if (parameters != null) {
            List<PropertyType> propertyTypes = getPropertyTypesFromLastSearch(parameters);

            if (propertyTypes != null && propertyTypes.size() > 0) {
                OperationType operationType = ((FilterHomes) parameters.getFilters()).getOperationType();
                Location location = parameters.getFilters().getLocation();
                PriceFilter priceFilter = ((FilterHomes) parameters.getFilters()).getPrice();
                ArrayList<String> propertyTypesName = new ArrayList<>(propertyTypes.size());

                // Only type names are sent, in the order the group lists its children.
                for (PropertyType propertyType : propertyTypes) {
                    propertyTypesName.add(propertyType.getName());
                }

                Task<String> firebaseTask = getRecommendedFromFirebaseFunction(operationType, propertyTypesName, location, priceFilter);
                firebaseTask.addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            Log.d("Jalvobex", "Recommended request successfully!!");
                        } else {
                            Log.d("Jalvobex", "Recommended request failed :(");
                            mSearchView.setRecommendedListings(null);
                        }
                    }
                });
            } else {
                mSearchView.setRecommendedListings(null);
                return false;
            }
        } else {
            mSearchView.setRecommendedListings(null);
            return false;
        }
        return true;
    }

    private Task<String> getRecommendedFromFirebaseFunction(OperationType operationType, List<String> propertyTypes,
                                                            Location location, PriceFilter priceFilter) {

        // The remote config test switches ranking between SCORE (test on) and CLICK (test off);
        // getContext supplies the view's context for that lookup.
        EnumRecommenderSortingType sortingType = RemoteConfigTests.getRecommendedScoreTest(getContext()) ?
                EnumRecommenderSortingType.SCORE : EnumRecommenderSortingType.CLICK;
        // The request carries the selected country code alongside the search filters; the last
        // argument is passed as null.
        RecommendedFilters recommendedFilters = new RecommendedFilters(operationType, propertyTypes,
                location, mCountriesUseCaseController.getSelectedCountryCode(), priceFilter, sortingType, null);

        FirebaseFunctions mFunctions = FirebaseFunctions.getInstance(BaseApplication.firebaseApp);
        return mFunctions
                .getHttpsCallable("getRecommended")
                .call(recommendedFilters.convertToMap())
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    // continueWith without an executor runs this on the main thread, so the view
                    // can be updated directly. The returned empty string carries no data; only the
                    // task's success or failure is used.
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        if (task.getResult() != null && task.getResult().getData() != null &&
                                task.getResult().getData() instanceof ArrayList) {
                            // Only the container type is checked; its elements are taken to be
                            // listing id strings.
                            ArrayList<String> recommendedIdsList = (ArrayList<String>) task.getResult().getData();
                            getListingsDataFromRecommendedIdsList(recommendedIdsList);
                        } else {
                            mSearchView.setRecommendedListings(null);
                        }
                        return "";
                    }
                });
    }

    /**
     * Called only with a non-null priceFilter. It mutates and returns the same list. Entries with
     * no price are dropped, and both bounds are inclusive: with min 100 and max 200, prices 100
     * and 200 stay while 250 goes.
     */
    private ArrayList<ClickListingRecommended> filterListByPrice(ArrayList<ClickListingRecommended> clickList,
                                                                 PriceFilter priceFilter) {
        if (clickList != null) {
            int i = 0;
            // Keeps only listings with a price inside the selected range.
            while (i < clickList.size()) {
                ClickListingRecommended listingRecommended = clickList.get(i);
                if (listingRecommended.getP() != null
                        && (priceFilter.getMaxSel() == null || !(listingRecommended.getP() > priceFilter.getMaxSel().longValue()))
                        && (priceFilter.getMinSel() == null || !(listingRecommended.getP() < priceFilter.getMinSel().longValue()))) {
                    // The index advances only when an entry is kept, because a removal shifts the
                    // next entry into slot i and it must be checked before moving on.
                    i++;
                } else {
                    clickList.remove(listingRecommended);
                }
            }
        }
        return clickList;
    }

    /**
     * Each child's key is the listing id and is copied onto the object, since it is not part of
     * the stored value. Children that deserialize to null are skipped, and order follows the
     * snapshot's, which matches the query ordering.
     */
    private ArrayList<ClickListingRecommended> getListingsRecommendedFromSnapshot(DataSnapshot snapshot) {
        ArrayList<ClickListingRecommended> listClicks = new ArrayList<>();
        for (DataSnapshot listingIdSnapshot : snapshot.getChildren()) {
            ClickListingRecommended clickListingRecommended = listingIdSnapshot.getValue(ClickListingRecommended.class);
            if (clickListingRecommended != null) {
                clickListingRecommended.setListingId(listingIdSnapshot.getKey());
                listClicks.add(clickListingRecommended);
            }
        }
        return listClicks;
    }

    /**
     * Custom means the user narrowed the range: the selected max below the default max, or the
     * selected min above the default min. With defaults 0–500000, a selected max of 300000 counts,
     * and a selected max of 500000 does not.
     */
    private boolean isCustomPriceFilter(PriceFilter priceFilter) {
        return priceFilter != null && (
                (priceFilter.getMaxSel() != null && priceFilter.getMaxSel() < priceFilter.getMaxDef()) ||
                        (priceFilter.getMinSel() != null && priceFilter.getMinSel() > priceFilter.getMinDef())
        );
    }

    /**
     * Order comes from ClickListingRecommended's own compareTo; lists of zero or one entry and
     * null are returned untouched.
     */
    private ArrayList<ClickListingRecommended> sortListByClicks(ArrayList<ClickListingRecommended> clickList) {
        if (clickList != null && clickList.size() > 1) {
            Collections.sort(clickList);
        }
        return clickList;
    }

    /**
     * Reads the city node id1/id2 and lets the server keep only children whose "d" field equals
     * id3. Price filtering, sorting and the ten-item cap then happen on the device. Country code
     * and location ids must be non-null, since each becomes a path segment.
     */
    private void queryRecommendedListingsByDistrict(FirebaseDatabase firebaseDatabase, String operationType,
                                                    String propertyType, Location location, PriceFilter priceFilter) {

        firebaseDatabase.getReference().child("v2/listings_recommended")
                .child(mCountriesUseCaseController.getSelectedCountryCode())
                .child(operationType)
                .child(propertyType)
                .child(location.getId1())
                .child(location.getId2())
                .orderByChild("d")
                .equalTo(location.getId3())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<ClickListingRecommended> listClicks = getListingsRecommendedFromSnapshot(dataSnapshot);
                        ArrayList<ClickListingRecommended> listClicksFiltered = filterByPriceAndSort(listClicks,
                                priceFilter);
                        getListingsDataFromRecommendedList(listClicksFiltered);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled or failed read sends null, so the view is cleared rather
                        // than left waiting.
                        sendRecommendedListings(null);
                    }
                });
    }

    /**
     * With a custom price range, the server filters on "p" with inclusive bounds, and a missing
     * selected bound is replaced by the filter's overall min or max. Results are then sorted
     * locally and cut to ten. Without a custom range, the server does the ranking instead.
     */
    private void queryRecommendedListingsByCity(FirebaseDatabase firebaseDatabase, String operationType,
                                                String propertyType, Location location, PriceFilter priceFilter) {
        if (isCustomPriceFilter(priceFilter)) {
            Query queryListings;
            if (priceFilter.getMinSel() != null && priceFilter.getMaxSel() != null) {
                queryListings = firebaseDatabase.getReference().child("v2/listings_recommended")
                        .child(mCountriesUseCaseController.getSelectedCountryCode())
                        .child(operationType)
                        .child(propertyType)
                        .child(location.getId1())
                        .child(location.getId2())
                        .orderByChild("p")
                        .startAt(priceFilter.getMinSel().longValue())
                        .endAt(priceFilter.getMaxSel().longValue());
            } else if (priceFilter.getMinSel() != null && priceFilter.getMaxSel() == null) {
                queryListings = firebaseDatabase.getReference().child("v2/listings_recommended")
                        .child(mCountriesUseCaseController.getSelectedCountryCode())
                        .child(operationType)
                        .child(propertyType)
                        .child(location.getId1())
                        .child(location.getId2())
                        .orderByChild("p")
                        .startAt(priceFilter.getMinSel().longValue())
                        .endAt(priceFilter.getMax().longValue());
            } else if (priceFilter.getMinSel() == null && priceFilter.getMaxSel() != null) {
                queryListings = firebaseDatabase.getReference().child("v2/listings_recommended")
                        .child(mCountriesUseCaseController.getSelectedCountryCode())
                        .child(operationType)
                        .child(propertyType)
                        .child(location.getId1())
                        .child(location.getId2())
                        .orderByChild("p")
                        .startAt(priceFilter.getMin().longValue())
                        .endAt(priceFilter.getMaxSel().longValue());
            } else {
                queryListings = firebaseDatabase.getReference().child("v2/listings_recommended")
                        .child(mCountriesUseCaseController.getSelectedCountryCode())
                        .child(operationType)
                        .child(propertyType)
                        .child(location.getId1())
                        .child(location.getId2());
            }
            queryListings.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<ClickListingRecommended> listClicks = getListingsRecommendedFromSnapshot(dataSnapshot);
                    ArrayList<ClickListingRecommended> listClicksSorted = sortListByClicks(listClicks);

                    // Keeps the ten best after sorting; the subList is copied so the result does
                    // not depend on the larger list.
                    if (listClicksSorted.size() > 10) {
                        listClicksSorted = new ArrayList<ClickListingRecommended>(listClicksSorted.subList(0, 10));
                        getListingsDataFromRecommendedList(listClicksSorted);
                    } else {
                        getListingsDataFromRecommendedList(listClicksSorted);
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    sendRecommendedListings(null);
                }
            });
        } else {
            // limitToLast(10) on "c" returns the ten highest values in ascending order.
            firebaseDatabase.getReference().child("v2/listings_recommended")
                    .child(mCountriesUseCaseController.getSelectedCountryCode())
                    .child(operationType)
                    .child(propertyType)
                    .child(location.getId1())
                    .child(location.getId2())
                    .orderByChild("c")
                    .limitToLast(10)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            ArrayList<ClickListingRecommended> listClicks = getListingsRecommendedFromSnapshot(dataSnapshot);
                            // Reversing puts the highest "c" first; for example, values 3, 7, 9
                            // become 9, 7, 3.
                            Collections.reverse(listClicks);
                            getListingsDataFromRecommendedList(listClicks);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            sendRecommendedListings(null);
                        }
                    });
        }
    }

    private void queryRecommendedListingsByProvince(FirebaseDatabase firebaseDatabase, String operationType,
                                                    String propertyType, Location location, PriceFilter priceFilter) {

        // The query stops at id1, so the snapshot holds one child per id2 city, each holding
        // listings.
        firebaseDatabase.getReference().child("v2/listings_recommended")
                .child(mCountriesUseCaseController.getSelectedCountryCode())
                .child(operationType)
                .child(propertyType)
                .child(location.getId1())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<ClickListingRecommended> listClicks = new ArrayList<>();
                        // Merges listings from every city into one list before the shared price
                        // filter, sort and cap, so ranking is across the whole id1 level.
                        for (DataSnapshot snapshotCity : dataSnapshot.getChildren()) {
                            listClicks.addAll(getListingsRecommendedFromSnapshot(snapshotCity));
                        }
                        ArrayList<ClickListingRecommended> listClicksFiltered = filterByPriceAndSort(listClicks,
                                priceFilter);
                        getListingsDataFromRecommendedList(listClicksFiltered);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        sendRecommendedListings(null);
                    }
                });
    }

    /**
     * Both branches sort and keep at most ten; only a custom range adds the price filter first.
     * For example, 25 entries of which 12 fall inside the range are sorted, and the first 10 are
     * returned. A null input list would fail at the size check.
     */
    private ArrayList<ClickListingRecommended> filterByPriceAndSort(ArrayList<ClickListingRecommended> listClicks,
                                                                    PriceFilter priceFilter) {
        ArrayList<ClickListingRecommended> listClicksFiltered;

        if (isCustomPriceFilter(priceFilter)) {
            listClicksFiltered = filterListByPrice(listClicks, priceFilter);
            listClicksFiltered = sortListByClicks(listClicksFiltered);

            if (listClicksFiltered.size() > 10) {
                listClicksFiltered = new ArrayList<ClickListingRecommended>(listClicksFiltered.subList(0, 10));
            }
        } else {
            listClicksFiltered = sortListByClicks(listClicks);
            if (listClicksFiltered.size() > 10) {
                listClicksFiltered = new ArrayList<ClickListingRecommended>(listClicksFiltered.subList(0, 10));
            }
        }
        return listClicksFiltered;
    }

    /**
     * Supplies the view's context to getRecommendedFromFirebaseFunction for the remote config
     * lookup.
     */
    @Override
    protected Context getContext() {
        return mSearchView.getContext();
    }
}
