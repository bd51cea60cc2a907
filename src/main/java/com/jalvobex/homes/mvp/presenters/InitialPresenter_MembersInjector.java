/*
 * Fills the injectable fields of an InitialPresenter from nine providers that are held from
 * construction onward. Either create overload builds the injector. The javax.inject overload wraps
 * each provider with Providers.asDaggerProvider, so both overloads end up with the same
 * dagger.internal.Provider fields. Each injectMembers call invokes get() once on every provider
 * and hands the results out: the event bus goes through Presenter_MembersInjector, five
 * controllers go through BaseInitialPresenter_MembersInjector, and the static helpers here assign
 * the last three directly. Nothing is resolved until injectMembers runs.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.DataMigrationUseCase;
import com.jalvobex.domain.common.HeadersUseCaseController;
import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseInitialPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

/**
 * Injector for InitialPresenter. Because it runs the superclass helpers first, fields owned by
 * Presenter and BaseInitialPresenter are assigned before the three fields declared on
 * InitialPresenter itself.
 */
public final class InitialPresenter_MembersInjector implements MembersInjector<InitialPresenter> {
  /**
   * One provider per injected field. Each provider is kept unresolved until injectMembers asks it
   * for a value.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  private final Provider<UserUseCaseController> mUserControllerProvider;

  private final Provider<HeadersUseCaseController> mHeadersControllerProvider;

  private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;

  private final Provider<MyListingsUseCase> myListingsUseCaseProvider;

  private final Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider;

  private final Provider<DataMigrationUseCase> mDataMigrationControllerProvider;

  /**
   * Provider for the one field whose helper sits last in injectMembers, so it is the final
   * assignment on each call.
   */
  private final Provider<StoredSearchesHomesUseCaseController>
      mStoredSearchesUseCaseControllerProvider;

  /**
   * Stores the providers exactly as given, with no null checks and without calling any of them. A
   * provider that cannot yet produce its value only fails later, when injectMembers calls get() on
   * it.
   */
  public InitialPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<UserUseCaseController> mUserControllerProvider,
      Provider<HeadersUseCaseController> mHeadersControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<MyListingsUseCase> myListingsUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider,
      Provider<DataMigrationUseCase> mDataMigrationControllerProvider,
      Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mUserControllerProvider = mUserControllerProvider;
    this.mHeadersControllerProvider = mHeadersControllerProvider;
    this.mLastSearchesUseCaseProvider = mLastSearchesUseCaseProvider;
    this.myListingsUseCaseProvider = myListingsUseCaseProvider;
    this.mConfigurationControllerProvider = mConfigurationControllerProvider;
    this.mDataMigrationControllerProvider = mDataMigrationControllerProvider;
    this.mStoredSearchesUseCaseControllerProvider = mStoredSearchesUseCaseControllerProvider;
  }

  /**
   * Factory for callers that already hold dagger.internal.Provider instances. It forwards them to
   * the constructor in the same order.
   */
  public static MembersInjector<InitialPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<UserUseCaseController> mUserControllerProvider,
      Provider<HeadersUseCaseController> mHeadersControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<MyListingsUseCase> myListingsUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider,
      Provider<DataMigrationUseCase> mDataMigrationControllerProvider,
      Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseControllerProvider) {
    return new InitialPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesControllerProvider,
        mUserControllerProvider,
        mHeadersControllerProvider,
        mLastSearchesUseCaseProvider,
        myListingsUseCaseProvider,
        mConfigurationControllerProvider,
        mDataMigrationControllerProvider,
        mStoredSearchesUseCaseControllerProvider);
  }

  /**
   * Overload for javax.inject.Provider callers. Each argument is adapted with
   * Providers.asDaggerProvider before construction, so the injector only ever stores and calls one
   * provider type.
   */
  public static MembersInjector<InitialPresenter> create(
      javax.inject.Provider<EventBus> mUIBusProvider,
      javax.inject.Provider<CountriesUseCaseController> mCountriesControllerProvider,
      javax.inject.Provider<UserUseCaseController> mUserControllerProvider,
      javax.inject.Provider<HeadersUseCaseController> mHeadersControllerProvider,
      javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      javax.inject.Provider<MyListingsUseCase> myListingsUseCaseProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider,
      javax.inject.Provider<DataMigrationUseCase> mDataMigrationControllerProvider,
      javax.inject.Provider<StoredSearchesHomesUseCaseController>
          mStoredSearchesUseCaseControllerProvider) {
    return new InitialPresenter_MembersInjector(
        Providers.asDaggerProvider(mUIBusProvider),
        Providers.asDaggerProvider(mCountriesControllerProvider),
        Providers.asDaggerProvider(mUserControllerProvider),
        Providers.asDaggerProvider(mHeadersControllerProvider),
        Providers.asDaggerProvider(mLastSearchesUseCaseProvider),
        Providers.asDaggerProvider(myListingsUseCaseProvider),
        Providers.asDaggerProvider(mConfigurationControllerProvider),
        Providers.asDaggerProvider(mDataMigrationControllerProvider),
        Providers.asDaggerProvider(mStoredSearchesUseCaseControllerProvider));
  }

  /**
   * Writes all nine fields of the given presenter. Calling it again on the same instance calls
   * every provider's get() again and overwrites the fields with whatever those calls return.
   */
  @Override
  public void injectMembers(InitialPresenter instance) {
    // The bus field belongs to the Presenter type, so that type's injector helper performs the
    // assignment.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    // These five controllers are fields owned by BaseInitialPresenter and are set through that
    // type's static helpers, not here.
    BaseInitialPresenter_MembersInjector.injectMCountriesController(
        instance, mCountriesControllerProvider.get());
    BaseInitialPresenter_MembersInjector.injectMUserController(
        instance, mUserControllerProvider.get());
    BaseInitialPresenter_MembersInjector.injectMHeadersController(
        instance, mHeadersControllerProvider.get());
    BaseInitialPresenter_MembersInjector.injectMLastSearchesUseCase(
        instance, mLastSearchesUseCaseProvider.get());
    BaseInitialPresenter_MembersInjector.injectMyListingsUseCase(
        instance, myListingsUseCaseProvider.get());
    // The remaining three fields are declared on InitialPresenter and are set by the static
    // helpers below.
    injectMConfigurationController(instance, mConfigurationControllerProvider.get());
    injectMDataMigrationController(instance, mDataMigrationControllerProvider.get());
    injectMStoredSearchesUseCaseController(instance, mStoredSearchesUseCaseControllerProvider.get());
  }

  /**
   * Plain field assignment with no null check. It compiles only because the field is reachable
   * from this package.
   */
  public static void injectMConfigurationController(
      InitialPresenter instance,
      ConfigurationHomesUseCaseController mConfigurationController) {
    instance.mConfigurationController = mConfigurationController;
  }

  /**
   * Same direct assignment, for the data migration use case.
   */
  public static void injectMDataMigrationController(
      InitialPresenter instance, DataMigrationUseCase mDataMigrationController) {
    instance.mDataMigrationController = mDataMigrationController;
  }

  /**
   * Same direct assignment, for the stored searches controller.
   */
  public static void injectMStoredSearchesUseCaseController(
      InitialPresenter instance,
      StoredSearchesHomesUseCaseController mStoredSearchesUseCaseController) {
    instance.mStoredSearchesUseCaseController = mStoredSearchesUseCaseController;
  }
}
