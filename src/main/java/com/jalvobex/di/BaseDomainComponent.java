/*
 * Declares the root object graph that hands out use-case controllers, the two named event buses
 * and the REST data source, and fills the injectable members of presenters passed to its inject
 * methods. Bindings come from BaseDomainModule; the accessors let ordinary code pull objects
 * directly, while the inject methods serve presenters built elsewhere. Because the component
 * carries AppScope, each AppScope-annotated binding yields one instance for as long as one
 * component instance lives, so callers should share that component instance.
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
import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.domain.common.listing.SimilarListingsUseCaseController;
import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mvp.presenters.AutocompleteLocationsPresenter;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseInitialPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.presenters.FileUploadPresenter;
import com.jalvobex.mvp.presenters.FirebasePresenter;
import com.jalvobex.mvp.presenters.LastLocationsPresenter;
import com.jalvobex.mvp.presenters.MyListingsPresenter;

import dagger.Component;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

/**
 * The scope must match the scope on any scoped binding it installs; a binding with another scope
 * makes the graph fail to compile.
 */
@AppScope
@Component(modules = BaseDomainModule.class)
public interface BaseDomainComponent {

    /**
     * The qualifier string must match the one on the providing binding exactly; this accessor and
     * restBus() both return EventBus and are told apart only by it.
     */
    @Named("UIBus")
    EventBus UIBus();

    /**
     * Each accessor returns whatever BaseDomainModule binds for its type; an unscoped binding
     * gives a new object per call, while a scoped one returns the shared instance.
     */
    ListingDataUseCaseController provideListingData();

    MyListingsUseCase provideMyListingsController();

    SimilarListingsUseCaseController provideSimilarListings();

    FavoritesUseCaseController provideFavorites();

    FileUploadController provideFileUploadController();

    UserUseCaseController provideUser();

    UserListingUseCaseController provideListingList();

    CountriesUseCaseController provideCountries();

    LastLocationsUseCaseController provideLastLocations();

    AutocompleteLocationsUseCaseController provideAutocompleteLocations();

    TrackDataUseCaseController provideTrackData();

    LastSearchesUseCaseController provideLastSearches();

    HeadersUseCaseController provideHeaders();

    ReportListingUseCaseController provideReportListing();

    ConfigurationUseCaseController provideConfiguration();

    /**
     * Same qualifier rule as UIBus(): a typo in the name leaves no matching binding and fails the
     * build.
     */
    @Named("RestBus")
    EventBus restBus();

    RestDataSource restDataSource();

    /**
     * Fills only members declared on the parameter type and its supertypes; a subclass passed here
     * has its own injectable fields left unset, so subclasses needing injection need their own
     * method.
     */
    void inject(FileUploadPresenter fileUploadPresenter);

    void inject(BaseLoginPresenter baseLoginPresenter);

    void inject(BaseTrackDataPresenter baseTrackDataPresenter);

    void inject(BaseReportListingPresenter baseReportListingPresenter);

    void inject(BaseSavedSearchesPresenter baseSavedSearchesPresenter);

    void inject(BaseUserAccountPresenter baseUserAccountPresenter);

    void inject(BaseRateAppPresenter baseRateAppPresenter);

    void inject(BaseInitialPresenter baseInitialPresenter);

    void inject(BaseSearchPresenter baseSearchPresenter);

    void inject(LastLocationsPresenter lastLocationsPresenter);

    void inject(FirebasePresenter firebasePresenter);

    void inject(BaseCountriesPresenter baseCountriesPresenter);

    void inject(BaseListingPresenter baseListingPresenter);

    void inject(AutocompleteLocationsPresenter autocompleteLocationsPresenter);

    void inject(BaseSharedListingPresenter baseSharedListingPresenter);

    void inject(BaseConfigurationPresenter baseConfigurationPresenter);

    /**
     * Like every inject method here, it returns nothing and must run before the presenter reads
     * its injected members.
     */
    void inject(MyListingsPresenter myListingsPresenter);
}
