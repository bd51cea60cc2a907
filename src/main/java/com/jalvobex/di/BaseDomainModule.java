/*
 * Wires the app's domain layer for Dagger. It builds two separate EventBus objects, one qualified
 * "UIBus" and one "RestBus", a RestDataSource that is handed the RestBus, and fifteen use-case
 * controllers. Eleven controllers receive the RestDataSource plus both buses, while four (last
 * searches, last locations, headers, user listings) are built with no arguments. Each controller
 * provider stores the object it built in a public field of this module and returns that same
 * object on later calls, so one module instance yields at most one of each controller unless a
 * field is changed from outside. The factory classes in this package call these methods and reject
 * a null result.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.FavoritesUseCaseController;
import com.jalvobex.domain.common.FileUploadController;
import com.jalvobex.domain.common.HeadersUseCaseController;
import com.jalvobex.domain.common.ReportListingUseCaseController;
import com.jalvobex.domain.common.TrackDataUseCaseController;
import com.jalvobex.domain.common.listing.ListingDataUseCaseController;
import com.jalvobex.domain.common.listing.MyListingsController;
import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.domain.common.listing.SimilarListingsUseCaseController;
import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.Provides;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class BaseDomainModule {

    /**
     * Cache slots for the controllers, one per provider method. They start null and each is filled
     * on the first call of its provider. Because they are public, a caller may assign one before
     * that first call, and the provider then returns the assigned object instead of building its
     * own. Setting a slot back to null makes the next call build a fresh controller.
     */
    public CountriesUseCaseController countriesUseCaseController;
    public LastSearchesUseCaseController lastSearchesUseCaseController;
    public FavoritesUseCaseController favoritesUseCaseController;
    public AutocompleteLocationsUseCaseController autocompleteUseCaseController;
    public LastLocationsUseCaseController lastLocationsUseCaseController;
    public UserUseCaseController userUseCaseController;
    public HeadersUseCaseController headersUseCaseController;
    public TrackDataUseCaseController trackDataHomesUseCaseController;
    public SimilarListingsUseCaseController similarUseCaseController;
    public ListingDataUseCaseController listingDataUseCaseController;
    public FileUploadController fileUploadController;
    public UserListingUseCaseController listingListUseCaseController;
    public ReportListingUseCaseController reportLisingUseCaseController;
    public MyListingsUseCase myListingsController;
    public ConfigurationUseCaseController configurationUseCaseController;

    /**
     * Each call creates its own EventBus rather than using the library's default bus. The "UIBus"
     * and "RestBus" bindings are therefore separate buses, and an event posted on one is not
     * delivered to subscribers registered on the other.
     */
    @AppScope
    @Provides
    @Named("UIBus")
    EventBus provideUIBus() {
        return new EventBus();
    }

    /**
     * The second, independent bus. The data source below and every controller's restBus argument
     * come from this binding.
     */
    @AppScope
    @Provides
    @Named("RestBus")
    EventBus provideRestBus() {
        return new EventBus();
    }

    @AppScope
    @Provides
    RestDataSource provideRestDataSource(@Named("RestBus") EventBus restBus) {
        return new RestDataSource(restBus);
    }

    /**
     * Builds the countries controller lazily. The arguments are used only on the first call: once
     * the field is set, later calls return the cached object and ignore the data source and buses
     * they are given, even if these differ from the first ones.
     */
    @AppScope
    @Provides
    public CountriesUseCaseController provideCountries(RestDataSource restDataSource, @Named("UIBus") EventBus uiBus,
                                                       @Named("RestBus") EventBus restBus) {
        if (countriesUseCaseController == null) {
            countriesUseCaseController = new CountriesUseCaseController(restDataSource, uiBus, restBus);
        }
        return countriesUseCaseController;
    }

    /**
     * Controllers with no constructor arguments, here and in provideLastLocations, provideHeaders
     * and provideListingList, still go through the same null-check cache.
     */
    @AppScope
    @Provides
    public LastSearchesUseCaseController provideLastSearches() {
        if (lastSearchesUseCaseController == null) {
            lastSearchesUseCaseController = new LastSearchesUseCaseController();
        }
        return lastSearchesUseCaseController;
    }

    @AppScope
    @Provides
    public FavoritesUseCaseController provideFavorites(RestDataSource restDataSource, @Named("UIBus") EventBus uiBus,
                                                       @Named("RestBus") EventBus restBus) {
        if (favoritesUseCaseController == null) {
            favoritesUseCaseController = new FavoritesUseCaseController(restDataSource, uiBus, restBus);
        }
        return favoritesUseCaseController;
    }

    @AppScope
    @Provides
    public AutocompleteLocationsUseCaseController provideAutocompleteLocations(RestDataSource restDataSource,
                                                                               @Named("UIBus") EventBus uiBus,
                                                                               @Named("RestBus") EventBus restBus) {
        if (autocompleteUseCaseController == null) {
            autocompleteUseCaseController = new AutocompleteLocationsUseCaseController(restDataSource, uiBus, restBus);
        }
        return autocompleteUseCaseController;
    }

    @AppScope
    @Provides
    public LastLocationsUseCaseController provideLastLocations() {
        if (lastLocationsUseCaseController == null) {
            lastLocationsUseCaseController = new LastLocationsUseCaseController();
        }
        return lastLocationsUseCaseController;
    }

    @AppScope
    @Provides
    public UserUseCaseController provideUser(RestDataSource datasource, @Named("UIBus") EventBus uiBus,
                                                       @Named("RestBus") EventBus restBus) {
                if (userUseCaseController == null) {
                    userUseCaseController = new UserUseCaseController(datasource, uiBus, restBus);
                }
                return userUseCaseController;
    }

    @AppScope
    @Provides
    public HeadersUseCaseController provideHeaders() {
        if (headersUseCaseController == null) {
            headersUseCaseController = new HeadersUseCaseController();
        }
        return headersUseCaseController;
    }

    @AppScope
    @Provides
    public TrackDataUseCaseController provideTrackData(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                      @Named("RestBus") EventBus restBus) {
        if (trackDataHomesUseCaseController == null) {
            trackDataHomesUseCaseController = new TrackDataUseCaseController(dataSource, uiBus, restBus);
        }
        return trackDataHomesUseCaseController;
    }

    @AppScope
    @Provides
    public ReportListingUseCaseController provideReportListing(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                       @Named("RestBus") EventBus restBus) {
        if (reportLisingUseCaseController == null) {
            reportLisingUseCaseController = new ReportListingUseCaseController(dataSource, uiBus, restBus);
        }
        return reportLisingUseCaseController;
    }

    /**
     * Unlike the other providers, this one builds an anonymous subclass of
     * ConfigurationUseCaseController, and the two overrides below replace the base class's
     * methods. The cached object is that subclass unless the field was assigned from outside.
     */
    @AppScope
    @Provides
    public ConfigurationUseCaseController provideConfiguration(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                               @Named("RestBus") EventBus restBus) {
        if (configurationUseCaseController == null) {
            configurationUseCaseController = new ConfigurationUseCaseController(dataSource, uiBus, restBus) {
                // clearKeywords does nothing in the controller this module supplies.
                @Override
                public void clearKeywords() {
                }

                // Returns false for any response and prefs, null included, without reading either
                // argument.
                @Override
                protected boolean mergeUserPrefsInResponse(Object resultResponse, Object userPrefs) {
                    return false;
                }
            };
        }
        return configurationUseCaseController;
    }

    @AppScope
    @Provides
    public UserListingUseCaseController provideListingList() {
        if(listingListUseCaseController == null) {
            listingListUseCaseController = new UserListingUseCaseController();
        }
        return listingListUseCaseController;
    }

    @AppScope
    @Provides
    public SimilarListingsUseCaseController provideSimilarListings(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                              @Named("RestBus") EventBus restBus) {
        if (similarUseCaseController == null) {
            similarUseCaseController = new SimilarListingsUseCaseController(dataSource, uiBus, restBus);
        }
        return similarUseCaseController;
    }

    @AppScope
    @Provides
    public ListingDataUseCaseController provideListingData(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                   @Named("RestBus") EventBus restBus) {
        if (listingDataUseCaseController == null) {
            listingDataUseCaseController = new ListingDataUseCaseController(dataSource, uiBus, restBus);
        }
        return listingDataUseCaseController;
    }

    @AppScope
    @Provides
    public FileUploadController provideFileUploadController(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                           @Named("RestBus") EventBus restBus) {
        if (fileUploadController == null) {
            fileUploadController = new FileUploadController(dataSource, uiBus, restBus);
        }
        return fileUploadController;
    }

    /**
     * The field and the return type are MyListingsUseCase, while the object built is a
     * MyListingsController. Code injecting MyListingsUseCase receives that implementation. A
     * request for the concrete MyListingsController type is not served by this method.
     */
    @AppScope
    @Provides
    public MyListingsUseCase provideMyListingsController(RestDataSource dataSource, @Named("UIBus") EventBus uiBus,
                                                           @Named("RestBus") EventBus restBus) {
        if (myListingsController == null) {
            myListingsController = new MyListingsController(dataSource, uiBus, restBus);
        }
        return myListingsController;
    }

}
