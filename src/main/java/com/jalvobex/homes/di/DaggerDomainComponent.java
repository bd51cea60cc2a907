/*
 * Wires the homes presenters and the listing list adapter to their use-case controllers, from a
 * required parent BaseDomainComponent plus two modules that get default instances when not
 * supplied. The Builder gathers these and build() creates a DomainComponentImpl, whose
 * initialize() sets up one provider chain per dependency. Shared services come from the parent on
 * every request, while the homes configuration, search, stored-searches and data-migration
 * controllers and the ads and countries presenters are created once per component and then reused.
 * Each inject call fills the fields of an object the caller already created; nothing here
 * constructs the injected object itself.
 */
package com.jalvobex.homes.di;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.DataMigrationUseCase;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.homes.mvp.presenters.AdsPresenter;
import com.jalvobex.homes.mvp.presenters.AdsPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.FiltersPresenter;
import com.jalvobex.homes.mvp.presenters.FiltersPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.InitialPresenter;
import com.jalvobex.homes.mvp.presenters.InitialPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.RateAppPresenter;
import com.jalvobex.homes.mvp.presenters.RateAppPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.SavedSearchesPresenter;
import com.jalvobex.homes.mvp.presenters.SavedSearchesPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.SearchPresenter;
import com.jalvobex.homes.mvp.presenters.SearchPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter_MembersInjector;
import com.jalvobex.homes.mvp.presenters.UserAccountPresenter;
import com.jalvobex.homes.mvp.presenters.UserAccountPresenter_MembersInjector;
import com.jalvobex.homes.views.adapters.ListingRecyclerAdapter;
import com.jalvobex.homes.views.adapters.ListingRecyclerAdapter_MembersInjector;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseFilterPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseInitialPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseLoginPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseSearchPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry point for building a DomainComponent; the only way to get one is builder() followed by
 * build().
 */
public final class DaggerDomainComponent {
  /**
   * Private so the class holds only the static builder() method and is never instantiated.
   */
  private DaggerDomainComponent() {}

  /**
   * Returns a fresh Builder on every call, so separate call sites never share module or parent
   * settings.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the inputs for one component; the two modules are optional, the parent component is
   * mandatory.
   */
  public static final class Builder {
    /**
     * Left null until set or until build() fills in a default, which is then kept in this field.
     */
    private DomainModule domainModule;

    private PresenterModule presenterModule;

    /**
     * Source of every shared service; build() refuses to proceed while this is null.
     */
    private BaseDomainComponent baseDomainComponent;

    private Builder() {}

    /**
     * Rejects null at once, so a missing module shows up at the call site rather than later in
     * build(); a second call simply replaces the earlier module.
     */
    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Must be called before build(); passing null throws here instead of deferring the failure.
     */
    public Builder baseDomainComponent(BaseDomainComponent baseDomainComponent) {
      this.baseDomainComponent = Preconditions.checkNotNull(baseDomainComponent);
      return this;
    }

    /**
     * Each call yields a new component with its own set of once-only instances. If build() is
     * called twice on the same Builder, the defaulted modules stored in the fields are reused by
     * both components.
     */
    public DomainComponent build() {
      // Both modules can be created with no arguments, so a caller that doesn't need a customised
      // module can skip its setter.
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      // Throws IllegalStateException naming BaseDomainComponent when it was never set, because no
      // default can be made for the parent.
      Preconditions.checkBuilderRequirement(baseDomainComponent, BaseDomainComponent.class);
      return new DomainComponentImpl(domainModule, presenterModule, baseDomainComponent);
    }
  }

  /**
   * Holds the provider graph and performs field injection; it is reached only through the
   * DomainComponent interface returned by build().
   */
  private static final class DomainComponentImpl implements DomainComponent {
    /**
     * Keeps a typed reference to this instance so initialize() can wrap the component itself in a
     * provider for the presenter factories.
     */
    private final DomainComponentImpl domainComponentImpl = this;

    /**
     * The three providers below pass each request straight through to the parent component and
     * cache nothing themselves.
     */
    private Provider<RestDataSource> restDataSourceProvider;

    private Provider<EventBus> UIBusProvider;

    private Provider<EventBus> restBusProvider;

    /**
     * The four controller providers are wrapped by DoubleCheck, so the first get() builds the
     * controller and every later get() on this component returns that same object.
     */
    private Provider<ConfigurationHomesUseCaseController> provideConfigurationProvider;

    private Provider<SearchHomesUseCaseController> provideSearchProvider;

    private Provider<StoredSearchesHomesUseCaseController> provideStoredSearchesProvider;

    private Provider<DataMigrationUseCase> provideDataMigrationProvider;

    /**
     * Also once-only, so every ListingRecyclerAdapter injected by this component receives the same
     * AdsPresenter.
     */
    private Provider<AdsPresenter> provideAdsPresenterProvider;

    /**
     * Exposes the parent component itself as a dependency, used by the countries presenter
     * factory.
     */
    private Provider<BaseDomainComponent> baseDomainComponentProvider;

    private Provider<CountriesPresenter> provideCountriesPresenterProvider;

    /**
     * Exposes this component as a dependency for the presenter factories in PresenterModule.
     */
    private Provider<DomainComponent> domainComponentProvider;

    /**
     * Kept so the inject methods can call the parent directly for the dependencies this component
     * does not cache.
     */
    private final BaseDomainComponent baseDomainComponent;

    /**
     * Stores the parent before initialize() runs, though initialize() itself works only from its
     * parameters.
     */
    private DomainComponentImpl(DomainModule domainModuleParam,
        PresenterModule presenterModuleParam, BaseDomainComponent baseDomainComponentParam) {
      this.baseDomainComponent = baseDomainComponentParam;
      initialize(domainModuleParam, presenterModuleParam, baseDomainComponentParam);
    }

    /**
     * Order matters here: each provider is built from providers assigned on earlier lines, so
     * moving a line above the one that assigns its input would hand a null field to a factory.
     */
    private void initialize(final DomainModule domainModuleParam,
        final PresenterModule presenterModuleParam,
        final BaseDomainComponent baseDomainComponentParam) {
      // These pass-through providers come first because the three controller factories below all
      // take them as inputs.
      this.restDataSourceProvider = new RestDataSourceProvider(baseDomainComponentParam);
      this.UIBusProvider = new UIBusProvider(baseDomainComponentParam);
      this.restBusProvider = new RestBusProvider(baseDomainComponentParam);
      // The configuration, search and stored-searches controllers are all built from the same REST
      // data source and the UI and REST event buses, fetched from the parent when each controller
      // is first requested.
      this.provideConfigurationProvider = DoubleCheck.provider(DomainModule_ProvideConfigurationFactory.create(domainModuleParam, restDataSourceProvider, UIBusProvider, restBusProvider));
      this.provideSearchProvider = DoubleCheck.provider(DomainModule_ProvideSearchFactory.create(domainModuleParam, restDataSourceProvider, UIBusProvider, restBusProvider));
      this.provideStoredSearchesProvider = DoubleCheck.provider(DomainModule_ProvideStoredSearchesFactory.create(domainModuleParam, restDataSourceProvider, UIBusProvider, restBusProvider));
      // Data migration needs only the module, with no data source or bus inputs.
      this.provideDataMigrationProvider = DoubleCheck.provider(DomainModule_ProvideDataMigrationFactory.create(domainModuleParam));
      // Must be assigned before the two presenter providers below, which both take it as an input.
      this.domainComponentProvider = InstanceFactory.<DomainComponent>create(domainComponentImpl);
      // The ads presenter is made by PresenterModule from this component and then reused for the
      // component's lifetime.
      this.provideAdsPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideAdsPresenterFactory.create(presenterModuleParam, domainComponentProvider));
      // Wraps the parent as a fixed value; it always returns the object given to build().
      this.baseDomainComponentProvider = InstanceFactory.<BaseDomainComponent>create(baseDomainComponentParam);
      // The countries presenter needs both the parent and this component, and like the ads
      // presenter is created only once.
      this.provideCountriesPresenterProvider = DoubleCheck.provider(PresenterModule_ProvideCountriesPresenterFactory.create(presenterModuleParam, baseDomainComponentProvider, domainComponentProvider));
    }

    /**
     * Every public inject overload hands off to a private helper of the same shape; the helper's
     * return value is ignored because it only mutates the object passed in.
     */
    @Override
    public void inject(SearchPresenter presenter) {
      injectSearchPresenter(presenter);
    }

    @Override
    public void inject(FiltersPresenter presenter) {
      injectFiltersPresenter(presenter);
    }

    @Override
    public void inject(ListingResultsPresenter presenter) {
      injectListingResultsPresenter(presenter);
    }

    @Override
    public void inject(FavoritesPresenter presenter) {
      injectFavoritesPresenter(presenter);
    }

    @Override
    public void inject(SharedListingPresenter presenter) {
      injectSharedListingPresenter(presenter);
    }

    @Override
    public void inject(SavedSearchesPresenter presenter) {
      injectSavedSearchesPresenter(presenter);
    }

    @Override
    public void inject(InitialPresenter presenter) {
      injectInitialPresenter(presenter);
    }

    @Override
    public void inject(CountriesPresenter presenter) {
      injectCountriesPresenter(presenter);
    }

    @Override
    public void inject(LoginPresenter presenter) {
      injectLoginPresenter(presenter);
    }

    @Override
    public void inject(ConfigurationPresenter presenter) {
      injectConfigurationPresenter(presenter);
    }

    @Override
    public void inject(UserAccountPresenter presenter) {
      injectUserAccountPresenter(presenter);
    }

    @Override
    public void inject(RateAppPresenter rateAppPresenter) {
      injectRateAppPresenter(rateAppPresenter);
    }

    @Override
    public void inject(AdsPresenter adsPresenter) {
      injectAdsPresenter(adsPresenter);
    }

    @Override
    public void inject(ListingRecyclerAdapter listingRecyclerAdapter) {
      injectListingRecyclerAdapter(listingRecyclerAdapter);
    }

    @Override
    public void inject(TrackDataPresenter presenter) {
      injectTrackDataPresenter(presenter);
    }

    @Override
    public void inject(BaseReportListingPresenter presenter) {
      injectBaseReportListingPresenter(presenter);
    }

    /**
     * Fields go from the most general presenter type toward SearchPresenter. The UI bus and the
     * shared use cases come from the parent on each call; only the homes configuration controller
     * comes from this component's cached provider.
     */
    private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
      // checkNotNullFromComponent throws if the parent returns null, so a misconfigured parent
      // fails during injection rather than at first use.
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseSearchPresenter_MembersInjector.injectMLastLocationsUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastLocations()));
      BaseSearchPresenter_MembersInjector.injectMCountriesUseCaseController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseSearchPresenter_MembersInjector.injectMUserListingUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      BaseSearchPresenter_MembersInjector.injectMLastSearchesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      BaseSearchPresenter_MembersInjector.injectMListingDataController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingData()));
      // Every presenter injected by this component gets the same configuration controller
      // instance.
      SearchPresenter_MembersInjector.injectMHomeConfigUseCase(instance, provideConfigurationProvider.get());
      // provideLastSearches() is called a second time here; whether both fields end up holding one
      // object depends on whether the parent returns the same instance each time.
      SearchPresenter_MembersInjector.injectMLastSearchesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      return instance;
    }

    /**
     * Besides the bus and last locations, this presenter gets the cached configuration and search
     * controllers, the same instances handed to the listing presenters.
     */
    private FiltersPresenter injectFiltersPresenter(FiltersPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseFilterPresenter_MembersInjector.injectMLastLocationsUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastLocations()));
      FiltersPresenter_MembersInjector.injectMHomeConfigUseCase(instance, provideConfigurationProvider.get());
      FiltersPresenter_MembersInjector.injectMHomeSearchUseCase(instance, provideSearchProvider.get());
      return instance;
    }

    /**
     * The largest set: eight listing-level fields, then five specific to listing results.
     * provideListingList() fills two fields and provideLastSearches() two more, each by a separate
     * call to the parent.
     */
    private ListingResultsPresenter injectListingResultsPresenter(ListingResultsPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseListingPresenter_MembersInjector.injectMCountriesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseListingPresenter_MembersInjector.injectMConfigurationController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideConfiguration()));
      BaseListingPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      BaseListingPresenter_MembersInjector.injectMListingUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      BaseListingPresenter_MembersInjector.injectMLastSearchesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      BaseListingPresenter_MembersInjector.injectMSimilarUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideSimilarListings()));
      BaseListingPresenter_MembersInjector.injectMUserListingUseCaseController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      // Search, configuration and stored-searches controllers are the cached per-component
      // instances, so state kept in them is shared with the filters, saved-searches and initial
      // presenters.
      ListingResultsPresenter_MembersInjector.injectMSearchUseCase(instance, provideSearchProvider.get());
      ListingResultsPresenter_MembersInjector.injectMHomeConfigurationUseCase(instance, provideConfigurationProvider.get());
      ListingResultsPresenter_MembersInjector.injectMLastSearchesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      ListingResultsPresenter_MembersInjector.injectMFavoritesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideFavorites()));
      ListingResultsPresenter_MembersInjector.injectMStoredSearchesUseCase(instance, provideStoredSearchesProvider.get());
      return instance;
    }

    /**
     * Runs the same listing and listing-results field setters as injectListingResultsPresenter,
     * then one more for FavoritesPresenter, so any change to that method's field list likely
     * belongs here as well.
     */
    private FavoritesPresenter injectFavoritesPresenter(FavoritesPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseListingPresenter_MembersInjector.injectMCountriesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseListingPresenter_MembersInjector.injectMConfigurationController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideConfiguration()));
      BaseListingPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      BaseListingPresenter_MembersInjector.injectMListingUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      BaseListingPresenter_MembersInjector.injectMLastSearchesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      BaseListingPresenter_MembersInjector.injectMSimilarUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideSimilarListings()));
      BaseListingPresenter_MembersInjector.injectMUserListingUseCaseController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      ListingResultsPresenter_MembersInjector.injectMSearchUseCase(instance, provideSearchProvider.get());
      ListingResultsPresenter_MembersInjector.injectMHomeConfigurationUseCase(instance, provideConfigurationProvider.get());
      ListingResultsPresenter_MembersInjector.injectMLastSearchesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      ListingResultsPresenter_MembersInjector.injectMFavoritesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideFavorites()));
      ListingResultsPresenter_MembersInjector.injectMStoredSearchesUseCase(instance, provideStoredSearchesProvider.get());
      // Sets a favorites field on FavoritesPresenter in addition to the one set via the
      // listing-results setter; each comes from its own provideFavorites() call to the parent.
      FavoritesPresenter_MembersInjector.injectMFavoritesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideFavorites()));
      return instance;
    }

    /**
     * Only the bus, listing list and countries, all from the parent; none of this component's
     * cached controllers are used.
     */
    private SharedListingPresenter injectSharedListingPresenter(SharedListingPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseSharedListingPresenter_MembersInjector.injectUserListingUseCaseController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      BaseSharedListingPresenter_MembersInjector.injectCountriesUseCaseController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      return instance;
    }

    /**
     * Stored searches and configuration come from the cached providers, so saved-search changes
     * made here are visible through the same controller used by ListingResultsPresenter.
     */
    private SavedSearchesPresenter injectSavedSearchesPresenter(SavedSearchesPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseSavedSearchesPresenter_MembersInjector.injectMCountriesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseSavedSearchesPresenter_MembersInjector.injectMLastSearchesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      BaseSavedSearchesPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      SavedSearchesPresenter_MembersInjector.injectMStoredSearchesUseCase(instance, provideStoredSearchesProvider.get());
      SavedSearchesPresenter_MembersInjector.injectMConfigurationHomesUseCase(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Gets the most controllers of any startup-type presenter, including the data migration
     * controller, which no other method here injects.
     */
    private InitialPresenter injectInitialPresenter(InitialPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseInitialPresenter_MembersInjector.injectMCountriesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseInitialPresenter_MembersInjector.injectMUserController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      BaseInitialPresenter_MembersInjector.injectMHeadersController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideHeaders()));
      BaseInitialPresenter_MembersInjector.injectMLastSearchesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastSearches()));
      BaseInitialPresenter_MembersInjector.injectMyListingsUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideMyListingsController()));
      InitialPresenter_MembersInjector.injectMConfigurationController(instance, provideConfigurationProvider.get());
      // First get() on this provider creates the migration controller; later injections reuse it.
      InitialPresenter_MembersInjector.injectMDataMigrationController(instance, provideDataMigrationProvider.get());
      InitialPresenter_MembersInjector.injectMStoredSearchesUseCaseController(instance, provideStoredSearchesProvider.get());
      return instance;
    }

    /**
     * Injects the presenter passed in by the caller; it is separate from the cached
     * CountriesPresenter that provideCountriesPresenterProvider builds for the adapter.
     */
    private CountriesPresenter injectCountriesPresenter(CountriesPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseCountriesPresenter_MembersInjector.injectMCountriesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseCountriesPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      BaseCountriesPresenter_MembersInjector.injectMUserListingUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideListingList()));
      CountriesPresenter_MembersInjector.injectConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Login and the next two methods each add the cached configuration controller on top of the
     * bus and user use case from the parent.
     */
    private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseLoginPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      LoginPresenter_MembersInjector.injectConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    private ConfigurationPresenter injectConfigurationPresenter(ConfigurationPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseConfigurationPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      ConfigurationPresenter_MembersInjector.injectConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Adds countries and last locations to the user use case, then the cached configuration
     * controller.
     */
    private UserAccountPresenter injectUserAccountPresenter(UserAccountPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus()));
      BaseUserAccountPresenter_MembersInjector.injectMCountriesUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      BaseUserAccountPresenter_MembersInjector.injectMUserUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideUser()));
      BaseUserAccountPresenter_MembersInjector.injectMLastLocationsController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideLastLocations()));
      UserAccountPresenter_MembersInjector.injectConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Takes no UI bus, only the cached configuration controller.
     */
    private RateAppPresenter injectRateAppPresenter(RateAppPresenter instance) {
      RateAppPresenter_MembersInjector.injectMConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Fills an AdsPresenter supplied by the caller; it does not touch the cached instance that the
     * adapter receives.
     */
    private AdsPresenter injectAdsPresenter(AdsPresenter instance) {
      AdsPresenter_MembersInjector.injectConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Both presenters come from once-only providers, so every adapter injected by this component
     * shares one ads presenter and one countries presenter.
     */
    private ListingRecyclerAdapter injectListingRecyclerAdapter(ListingRecyclerAdapter instance) {
      ListingRecyclerAdapter_MembersInjector.injectMAdsPresenter(instance, provideAdsPresenterProvider.get());
      ListingRecyclerAdapter_MembersInjector.injectMCountriesPresenter(instance, provideCountriesPresenterProvider.get());
      return instance;
    }

    /**
     * Takes no UI bus; three fields come from the parent, including its configuration, and the
     * homes configuration controller comes from the cached provider.
     */
    private TrackDataPresenter injectTrackDataPresenter(TrackDataPresenter instance) {
      BaseTrackDataPresenter_MembersInjector.injectMTrackDataUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideTrackData()));
      BaseTrackDataPresenter_MembersInjector.injectMConfigurationController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideConfiguration()));
      BaseTrackDataPresenter_MembersInjector.injectMCountriesController(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideCountries()));
      TrackDataPresenter_MembersInjector.injectConfigurationController(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Sets a single field from the parent and uses nothing cached in this component.
     */
    private BaseReportListingPresenter injectBaseReportListingPresenter(BaseReportListingPresenter instance) {
      BaseReportListingPresenter_MembersInjector.injectMReportListingUseCase(instance, Preconditions.checkNotNullFromComponent(baseDomainComponent.provideReportListing()));
      return instance;
    }

    /**
     * Adapts a parent method to the Provider interface so the controller factories can request the
     * REST data source lazily.
     */
    private static final class RestDataSourceProvider implements Provider<RestDataSource> {
      private final BaseDomainComponent baseDomainComponent;

      RestDataSourceProvider(BaseDomainComponent baseDomainComponent) {
        this.baseDomainComponent = baseDomainComponent;
      }

      @Override
      public RestDataSource get() {
        // Asks the parent again on each get(); caching happens only in the DoubleCheck wrappers
        // that consume this provider.
        return Preconditions.checkNotNullFromComponent(baseDomainComponent.restDataSource());
      }
    }

    /**
     * Same pass-through pattern for the UI event bus, which the inject methods otherwise read from
     * the parent directly.
     */
    private static final class UIBusProvider implements Provider<EventBus> {
      private final BaseDomainComponent baseDomainComponent;

      UIBusProvider(BaseDomainComponent baseDomainComponent) {
        this.baseDomainComponent = baseDomainComponent;
      }

      @Override
      public EventBus get() {
        return Preconditions.checkNotNullFromComponent(baseDomainComponent.UIBus());
      }
    }

    /**
     * Same pass-through pattern for the REST event bus, which only the controller factories use.
     */
    private static final class RestBusProvider implements Provider<EventBus> {
      private final BaseDomainComponent baseDomainComponent;

      RestBusProvider(BaseDomainComponent baseDomainComponent) {
        this.baseDomainComponent = baseDomainComponent;
      }

      @Override
      public EventBus get() {
        return Preconditions.checkNotNullFromComponent(baseDomainComponent.restBus());
      }
    }
  }
}
