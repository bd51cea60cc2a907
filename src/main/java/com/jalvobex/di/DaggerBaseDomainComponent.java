/*
 * Wires the app's domain layer: the two event buses, the REST data source and each use-case
 * controller are each created lazily and then cached. The component hands them out through
 * accessor methods or by setting them on presenter objects. Callers get a Builder, may supply a
 * BaseDomainModule, and call build. Build wires every provider in initialize before any accessor
 * or inject method can run. Each provider is wrapped in DoubleCheck, so accessors and injections
 * on one component share one instance per binding. Every build call creates a new set of
 * providers, so that caching holds per component object and not across components.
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
import com.jalvobex.mvp.presenters.AutocompleteLocationsPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseInitialPresenter;
import com.jalvobex.mvp.presenters.BaseInitialPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.FileUploadPresenter;
import com.jalvobex.mvp.presenters.FileUploadPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.FirebasePresenter;
import com.jalvobex.mvp.presenters.FirebasePresenter_MembersInjector;
import com.jalvobex.mvp.presenters.LastLocationsPresenter;
import com.jalvobex.mvp.presenters.LastLocationsPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.MyListingsPresenter;
import com.jalvobex.mvp.presenters.MyListingsPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static entry points; the private constructor keeps it from being instantiated, so
 * components come from builder or create.
 */
public final class DaggerBaseDomainComponent {
  private DaggerBaseDomainComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new instance of a dagger component.
   *
   * @return a Dagger component
   */
  public static BaseDomainComponent create() {
    // Passes no module, so build falls back to a freshly constructed default BaseDomainModule.
    return builder().build();
  }

  /**
   * Collects the optional module before the component is built; each build call constructs a new
   * component with its own providers, even when the builder is reused.
   */
  public static final class Builder {
    /**
     * Null until baseDomainModule is called; build fills in a default instance when it is still
     * null.
     */
    private BaseDomainModule baseDomainModule;

    private Builder() {
    }

    public Builder baseDomainModule(BaseDomainModule baseDomainModule) {
      // A null argument throws NullPointerException here instead of silently getting the default
      // module that build would supply.
      this.baseDomainModule = Preconditions.checkNotNull(baseDomainModule);
      return this;
    }

    public BaseDomainComponent build() {
      // Lets callers skip the module entirely; any module set earlier through the setter is kept
      // as is.
      if (baseDomainModule == null) {
        this.baseDomainModule = new BaseDomainModule();
      }
      // The component reads the module from this builder only while its constructor runs, so
      // changing the builder afterwards does not affect the returned component.
      return new BaseDomainComponentImpl(this);
    }
  }

  /**
   * Keeps one cached provider per binding; every field is assigned once in initialize and only
   * read after that.
   */
  private static final class BaseDomainComponentImpl implements BaseDomainComponent {
    /**
     * Passed to the REST data source and the controller factories; unlike the UI bus, no presenter
     * receives it directly.
     */
    private Provider<EventBus> provideRestBusProvider;

    /**
     * Passed to most controller factories and set on most presenters through
     * Presenter_MembersInjector.injectMUIBus.
     */
    private Provider<EventBus> provideUIBusProvider;

    /**
     * Built from the REST bus provider; every controller factory that takes a data source receives
     * this same cached provider.
     */
    private Provider<RestDataSource> provideRestDataSourceProvider;

    /**
     * Like most controller providers below, built from the module, the REST data source and both
     * bus providers.
     */
    private Provider<CountriesUseCaseController> provideCountriesProvider;

    /**
     * Built from the module alone, with no data source or bus.
     */
    private Provider<LastSearchesUseCaseController> provideLastSearchesProvider;

    private Provider<FavoritesUseCaseController> provideFavoritesProvider;

    private Provider<AutocompleteLocationsUseCaseController> provideAutocompleteLocationsProvider;

    private Provider<LastLocationsUseCaseController> provideLastLocationsProvider;

    private Provider<UserUseCaseController> provideUserProvider;

    private Provider<HeadersUseCaseController> provideHeadersProvider;

    private Provider<TrackDataUseCaseController> provideTrackDataProvider;

    private Provider<ReportListingUseCaseController> provideReportListingProvider;

    private Provider<ConfigurationUseCaseController> provideConfigurationProvider;

    /**
     * Named for a listing list but typed UserListingUseCaseController; built from the module alone
     * and shared by the countries, listing, search and shared-listing presenters.
     */
    private Provider<UserListingUseCaseController> provideListingListProvider;

    private Provider<SimilarListingsUseCaseController> provideSimilarListingsProvider;

    private Provider<FileUploadController> provideFileUploadControllerProvider;

    private Provider<MyListingsUseCase> provideMyListingsControllerProvider;

    private Provider<ListingDataUseCaseController> provideListingDataProvider;

    private BaseDomainComponentImpl(Builder builder) {
      // All providers must exist before any accessor or inject method is called, so wiring happens
      // inside the constructor.
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

      // DoubleCheck keeps the first value the factory returns, so every later get() on this
      // provider, from any accessor or injector, yields the same bus.
      this.provideUIBusProvider = DoubleCheck.provider(BaseDomainModule_ProvideUIBusFactory.create(builder.baseDomainModule));

      // Must be assigned before the next statement reads this field; a provider field still null
      // there would be handed to the data source factory as null.
      this.provideRestBusProvider = DoubleCheck.provider(BaseDomainModule_ProvideRestBusFactory.create(builder.baseDomainModule));

      // Depends on the REST bus provider only, and must itself be assigned before the controller
      // providers that take it.
      this.provideRestDataSourceProvider = DoubleCheck.provider(BaseDomainModule_ProvideRestDataSourceFactory.create(builder.baseDomainModule, provideRestBusProvider));

      // Each controller provider from here on reads the data source and both bus fields, so all of
      // them must come after those three assignments.
      this.provideCountriesProvider = DoubleCheck.provider(BaseDomainModule_ProvideCountriesFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      // Module-only providers such as this one take no other field, so their place in this
      // sequence does not matter for correctness.
      this.provideLastSearchesProvider = DoubleCheck.provider(BaseDomainModule_ProvideLastSearchesFactory.create(builder.baseDomainModule));

      this.provideFavoritesProvider = DoubleCheck.provider(BaseDomainModule_ProvideFavoritesFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideAutocompleteLocationsProvider = DoubleCheck.provider(BaseDomainModule_ProvideAutocompleteLocationsFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideLastLocationsProvider = DoubleCheck.provider(BaseDomainModule_ProvideLastLocationsFactory.create(builder.baseDomainModule));

      this.provideUserProvider = DoubleCheck.provider(BaseDomainModule_ProvideUserFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideHeadersProvider = DoubleCheck.provider(BaseDomainModule_ProvideHeadersFactory.create(builder.baseDomainModule));

      this.provideTrackDataProvider = DoubleCheck.provider(BaseDomainModule_ProvideTrackDataFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideReportListingProvider = DoubleCheck.provider(BaseDomainModule_ProvideReportListingFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideConfigurationProvider = DoubleCheck.provider(BaseDomainModule_ProvideConfigurationFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      // Another module-only binding; it still goes through DoubleCheck, so every consumer of it
      // gets one shared object.
      this.provideListingListProvider = DoubleCheck.provider(BaseDomainModule_ProvideListingListFactory.create(builder.baseDomainModule));

      this.provideSimilarListingsProvider = DoubleCheck.provider(BaseDomainModule_ProvideSimilarListingsFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideFileUploadControllerProvider = DoubleCheck.provider(BaseDomainModule_ProvideFileUploadControllerFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideMyListingsControllerProvider = DoubleCheck.provider(BaseDomainModule_ProvideMyListingsControllerFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));

      this.provideListingDataProvider = DoubleCheck.provider(BaseDomainModule_ProvideListingDataFactory.create(builder.baseDomainModule, provideRestDataSourceProvider, provideUIBusProvider, provideRestBusProvider));
    }

    /**
     * Accessors like this one only call get() on a cached provider: the first call creates the
     * object and every later call returns it.
     */
    @Override
    public EventBus UIBus() {
      return provideUIBusProvider.get();
    }

    @Override
    public EventBus restBus() {
      return provideRestBusProvider.get();
    }

    @Override
    public RestDataSource restDataSource() {
      // Returns the cached data source that the controller factories were given, not a separate
      // copy.
      return provideRestDataSourceProvider.get();
    }

    @Override
    public CountriesUseCaseController provideCountries() {
      return provideCountriesProvider.get();
    }

    @Override
    public LastSearchesUseCaseController provideLastSearches() {
      return provideLastSearchesProvider.get();
    }

    @Override
    public FavoritesUseCaseController provideFavorites() {
      return provideFavoritesProvider.get();
    }

    @Override
    public AutocompleteLocationsUseCaseController provideAutocompleteLocations() {
      return provideAutocompleteLocationsProvider.get();
    }

    @Override
    public LastLocationsUseCaseController provideLastLocations() {
      return provideLastLocationsProvider.get();
    }

    @Override
    public UserUseCaseController provideUser() {
      return provideUserProvider.get();
    }

    @Override
    public HeadersUseCaseController provideHeaders() {
      return provideHeadersProvider.get();
    }

    @Override
    public TrackDataUseCaseController provideTrackData() {
      return provideTrackDataProvider.get();
    }

    @Override
    public ReportListingUseCaseController provideReportListing() {
      return provideReportListingProvider.get();
    }

    @Override
    public ConfigurationUseCaseController provideConfiguration() {
      return provideConfigurationProvider.get();
    }

    /**
     * Returns the UserListingUseCaseController held in provideListingListProvider, the same object
     * the presenters receive.
     */
    @Override
    public UserListingUseCaseController provideListingList() {
      return provideListingListProvider.get();
    }

    @Override
    public SimilarListingsUseCaseController provideSimilarListings() {
      return provideSimilarListingsProvider.get();
    }

    @Override
    public FileUploadController provideFileUploadController() {
      return provideFileUploadControllerProvider.get();
    }

    @Override
    public MyListingsUseCase provideMyListingsController() {
      return provideMyListingsControllerProvider.get();
    }

    @Override
    public ListingDataUseCaseController provideListingData() {
      return provideListingDataProvider.get();
    }

    /**
     * Each inject overload hands the target to a private helper that sets its fields; the helper's
     * return value is ignored here.
     */
    @Override
    public void inject(BaseInitialPresenter target) {
      injectBaseInitialPresenter(target);
    }

    /**
     * Performs no injection, so a BaseRateAppPresenter receives nothing from this component, not
     * even the UI bus.
     */
    @Override
    public void inject(BaseRateAppPresenter target) {
    }

    @Override
    public void inject(BaseCountriesPresenter target) {
      injectBaseCountriesPresenter(target);
    }

    @Override
    public void inject(BaseConfigurationPresenter target) {
      injectBaseConfigurationPresenter(target);
    }

    @Override
    public void inject(BaseUserAccountPresenter target) {
      injectBaseUserAccountPresenter(target);
    }

    @Override
    public void inject(AutocompleteLocationsPresenter target) {
      injectAutocompleteLocationsPresenter(target);
    }

    @Override
    public void inject(LastLocationsPresenter target) {
      injectLastLocationsPresenter(target);
    }

    @Override
    public void inject(BaseLoginPresenter target) {
      injectBaseLoginPresenter(target);
    }

    @Override
    public void inject(BaseTrackDataPresenter target) {
      injectBaseTrackDataPresenter(target);
    }

    @Override
    public void inject(BaseReportListingPresenter target) {
      injectBaseReportListingPresenter(target);
    }

    @Override
    public void inject(BaseListingPresenter target) {
      injectBaseListingPresenter(target);
    }

    @Override
    public void inject(BaseSavedSearchesPresenter target) {
      injectBaseSavedSearchesPresenter(target);
    }

    @Override
    public void inject(FileUploadPresenter target) {
      injectFileUploadPresenter(target);
    }

    @Override
    public void inject(MyListingsPresenter target) {
      injectMyListingsPresenter(target);
    }

    @Override
    public void inject(BaseSearchPresenter target) {
      injectBaseSearchPresenter(target);
    }

    @Override
    public void inject(BaseSharedListingPresenter target) {
      injectBaseSharedListingPresenter(target);
    }

    @Override
    public void inject(FirebasePresenter target) {
      injectFirebasePresenter(target);
    }

    /**
     * Sets the UI bus through the shared Presenter_MembersInjector first, then the presenter's own
     * controller fields; every get() returns this component's cached instance, creating it on
     * first use.
     */
    private BaseInitialPresenter injectBaseInitialPresenter(BaseInitialPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseInitialPresenter_MembersInjector.injectMCountriesController(instance, provideCountriesProvider.get());
      BaseInitialPresenter_MembersInjector.injectMUserController(instance, provideUserProvider.get());
      BaseInitialPresenter_MembersInjector.injectMHeadersController(instance, provideHeadersProvider.get());
      BaseInitialPresenter_MembersInjector.injectMLastSearchesUseCase(instance, provideLastSearchesProvider.get());
      // The my-listings controller comes from provideMyListingsControllerProvider, the same
      // instance that MyListingsPresenter receives.
      BaseInitialPresenter_MembersInjector.injectMyListingsUseCase(instance, provideMyListingsControllerProvider.get());
      return instance;
    }

    /**
     * Receives the UserListingUseCaseController from provideListingListProvider, alongside the
     * countries and user controllers.
     */
    private BaseCountriesPresenter injectBaseCountriesPresenter(BaseCountriesPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseCountriesPresenter_MembersInjector.injectMCountriesController(instance, provideCountriesProvider.get());
      BaseCountriesPresenter_MembersInjector.injectMUserUseCase(instance, provideUserProvider.get());
      BaseCountriesPresenter_MembersInjector.injectMUserListingUseCase(instance, provideListingListProvider.get());
      return instance;
    }

    private BaseConfigurationPresenter injectBaseConfigurationPresenter(BaseConfigurationPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseConfigurationPresenter_MembersInjector.injectMUserUseCase(instance, provideUserProvider.get());
      return instance;
    }

    /**
     * The only injector here besides the search and location presenters that sets the module-only
     * last-locations controller.
     */
    private BaseUserAccountPresenter injectBaseUserAccountPresenter(BaseUserAccountPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseUserAccountPresenter_MembersInjector.injectMCountriesUseCase(instance, provideCountriesProvider.get());
      BaseUserAccountPresenter_MembersInjector.injectMUserUseCase(instance, provideUserProvider.get());
      BaseUserAccountPresenter_MembersInjector.injectMLastLocationsController(instance, provideLastLocationsProvider.get());
      return instance;
    }

    /**
     * Takes four controllers, among them configuration, so creating this presenter's dependencies
     * also creates the configuration controller if no one asked for it before.
     */
    private AutocompleteLocationsPresenter injectAutocompleteLocationsPresenter(AutocompleteLocationsPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      AutocompleteLocationsPresenter_MembersInjector.injectMAutocompleteLocationsController(instance, provideAutocompleteLocationsProvider.get());
      AutocompleteLocationsPresenter_MembersInjector.injectMLastLocationsController(instance, provideLastLocationsProvider.get());
      AutocompleteLocationsPresenter_MembersInjector.injectMCountriesUseCaseController(instance, provideCountriesProvider.get());
      AutocompleteLocationsPresenter_MembersInjector.injectMConfigurationUseCaseController(instance, provideConfigurationProvider.get());
      return instance;
    }

    private LastLocationsPresenter injectLastLocationsPresenter(LastLocationsPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      LastLocationsPresenter_MembersInjector.injectMAutocompleteLocationsController(instance, provideAutocompleteLocationsProvider.get());
      LastLocationsPresenter_MembersInjector.injectMLastLocationsController(instance, provideLastLocationsProvider.get());
      return instance;
    }

    private BaseLoginPresenter injectBaseLoginPresenter(BaseLoginPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseLoginPresenter_MembersInjector.injectMUserUseCase(instance, provideUserProvider.get());
      return instance;
    }

    /**
     * Sets no UI bus: only the track-data, configuration and countries controllers are assigned.
     */
    private BaseTrackDataPresenter injectBaseTrackDataPresenter(BaseTrackDataPresenter instance) {
      BaseTrackDataPresenter_MembersInjector.injectMTrackDataUseCase(instance, provideTrackDataProvider.get());
      BaseTrackDataPresenter_MembersInjector.injectMConfigurationController(instance, provideConfigurationProvider.get());
      BaseTrackDataPresenter_MembersInjector.injectMCountriesController(instance, provideCountriesProvider.get());
      return instance;
    }

    /**
     * Sets a single field and no UI bus.
     */
    private BaseReportListingPresenter injectBaseReportListingPresenter(BaseReportListingPresenter instance) {
      BaseReportListingPresenter_MembersInjector.injectMReportListingUseCase(instance, provideReportListingProvider.get());
      return instance;
    }

    /**
     * Sets the most fields of any injector here, seven calls after the UI bus.
     */
    private BaseListingPresenter injectBaseListingPresenter(BaseListingPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseListingPresenter_MembersInjector.injectMCountriesController(instance, provideCountriesProvider.get());
      BaseListingPresenter_MembersInjector.injectMConfigurationController(instance, provideConfigurationProvider.get());
      BaseListingPresenter_MembersInjector.injectMUserUseCase(instance, provideUserProvider.get());
      BaseListingPresenter_MembersInjector.injectMListingUseCase(instance, provideListingListProvider.get());
      BaseListingPresenter_MembersInjector.injectMLastSearchesController(instance, provideLastSearchesProvider.get());
      BaseListingPresenter_MembersInjector.injectMSimilarUseCase(instance, provideSimilarListingsProvider.get());
      // This field and the one set by injectMListingUseCase both receive
      // provideListingListProvider.get(), so both hold the same cached object.
      BaseListingPresenter_MembersInjector.injectMUserListingUseCaseController(instance, provideListingListProvider.get());
      return instance;
    }

    /**
     * The last-searches controller set here is the module-only instance also given to the initial,
     * listing and search presenters.
     */
    private BaseSavedSearchesPresenter injectBaseSavedSearchesPresenter(BaseSavedSearchesPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseSavedSearchesPresenter_MembersInjector.injectMCountriesController(instance, provideCountriesProvider.get());
      BaseSavedSearchesPresenter_MembersInjector.injectMLastSearchesUseCase(instance, provideLastSearchesProvider.get());
      BaseSavedSearchesPresenter_MembersInjector.injectMUserUseCase(instance, provideUserProvider.get());
      return instance;
    }

    /**
     * Sets the UI bus and the file upload controller, whose provider takes the data source and
     * both buses.
     */
    private FileUploadPresenter injectFileUploadPresenter(FileUploadPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      FileUploadPresenter_MembersInjector.injectMFileUploadController(instance, provideFileUploadControllerProvider.get());
      return instance;
    }

    private MyListingsPresenter injectMyListingsPresenter(MyListingsPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      MyListingsPresenter_MembersInjector.injectMMyListingsController(instance, provideMyListingsControllerProvider.get());
      return instance;
    }

    /**
     * The only injector that sets the listing data controller, next to four other shared
     * controllers.
     */
    private BaseSearchPresenter injectBaseSearchPresenter(BaseSearchPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseSearchPresenter_MembersInjector.injectMLastLocationsUseCase(instance, provideLastLocationsProvider.get());
      BaseSearchPresenter_MembersInjector.injectMCountriesUseCaseController(instance, provideCountriesProvider.get());
      BaseSearchPresenter_MembersInjector.injectMUserListingUseCase(instance, provideListingListProvider.get());
      BaseSearchPresenter_MembersInjector.injectMLastSearchesController(instance, provideLastSearchesProvider.get());
      BaseSearchPresenter_MembersInjector.injectMListingDataController(instance, provideListingDataProvider.get());
      return instance;
    }

    /**
     * These two injector methods lack the M prefix used elsewhere; they still receive the same
     * cached controllers as the other presenters.
     */
    private BaseSharedListingPresenter injectBaseSharedListingPresenter(BaseSharedListingPresenter instance) {
      Presenter_MembersInjector.injectMUIBus(instance, provideUIBusProvider.get());
      BaseSharedListingPresenter_MembersInjector.injectUserListingUseCaseController(instance, provideListingListProvider.get());
      BaseSharedListingPresenter_MembersInjector.injectCountriesUseCaseController(instance, provideCountriesProvider.get());
      return instance;
    }

    /**
     * Sets only the countries controller and no UI bus.
     */
    private FirebasePresenter injectFirebasePresenter(FirebasePresenter instance) {
      FirebasePresenter_MembersInjector.injectMCountriesController(instance, provideCountriesProvider.get());
      return instance;
    }
  }
}
