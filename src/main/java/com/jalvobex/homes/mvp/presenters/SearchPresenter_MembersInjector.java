/*
 * Fills the injectable fields of a SearchPresenter from eight providers that are stored when the
 * injector is built. Either create overload builds the injector; the second one first adapts
 * javax.inject providers into Dagger providers. injectMembers calls get on every provider and
 * hands each value to a field setter. Fields declared further up the hierarchy go through
 * Presenter_MembersInjector and BaseSearchPresenter_MembersInjector, and the two SearchPresenter
 * fields go through the static setters at the bottom. Every injectMembers call asks each provider
 * again, so the providers' scoping decides whether presenters share instances.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.listing.ListingDataUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseSearchPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
  /**
   * Its value goes to the EventBus field set by Presenter_MembersInjector.injectMUIBus.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider;

  private final Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider;

  private final Provider<UserListingUseCaseController> mUserListingUseCaseProvider;

  /**
   * Its value reaches the BaseSearchPresenter field through injectMLastSearchesController. It has
   * the same type as mLastSearchesUseCaseProvider, but the caller passes the two separately, so
   * they may be the same provider or different ones.
   */
  private final Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider;

  private final Provider<ListingDataUseCaseController> mListingDataControllerProvider;

  private final Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider;

  /**
   * Feeds SearchPresenter's own mLastSearchesUseCase field through injectMLastSearchesUseCase. It
   * is independent of mLastSearchesControllerProvider above.
   */
  private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;

  /**
   * Only stores the providers and calls no get, so building the injector creates no controller or
   * bus. The argument order must match the order in which both create overloads pass their
   * arguments.
   */
  public SearchPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<ListingDataUseCaseController> mListingDataControllerProvider,
      Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mLastLocationsUseCaseProvider = mLastLocationsUseCaseProvider;
    this.mCountriesUseCaseControllerProvider = mCountriesUseCaseControllerProvider;
    this.mUserListingUseCaseProvider = mUserListingUseCaseProvider;
    this.mLastSearchesControllerProvider = mLastSearchesControllerProvider;
    this.mListingDataControllerProvider = mListingDataControllerProvider;
    this.mHomeConfigUseCaseProvider = mHomeConfigUseCaseProvider;
    this.mLastSearchesUseCaseProvider = mLastSearchesUseCaseProvider;
  }

  /**
   * Factory for callers that already hold dagger.internal.Provider instances, which are passed
   * straight through in the same order.
   */
  public static MembersInjector<SearchPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<ListingDataUseCaseController> mListingDataControllerProvider,
      Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider) {
    return new SearchPresenter_MembersInjector(
        mUIBusProvider,
        mLastLocationsUseCaseProvider,
        mCountriesUseCaseControllerProvider,
        mUserListingUseCaseProvider,
        mLastSearchesControllerProvider,
        mListingDataControllerProvider,
        mHomeConfigUseCaseProvider,
        mLastSearchesUseCaseProvider);
  }

  /**
   * Overload for javax.inject providers: each one is wrapped with Providers.asDaggerProvider
   * before construction, so the fields and injectMembers only ever deal with the Dagger provider
   * type.
   */
  public static MembersInjector<SearchPresenter> create(
      javax.inject.Provider<EventBus> mUIBusProvider,
      javax.inject.Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
      javax.inject.Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider,
      javax.inject.Provider<UserListingUseCaseController> mUserListingUseCaseProvider,
      javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      javax.inject.Provider<ListingDataUseCaseController> mListingDataControllerProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider,
      javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider) {
    return new SearchPresenter_MembersInjector(
        Providers.asDaggerProvider(mUIBusProvider),
        Providers.asDaggerProvider(mLastLocationsUseCaseProvider),
        Providers.asDaggerProvider(mCountriesUseCaseControllerProvider),
        Providers.asDaggerProvider(mUserListingUseCaseProvider),
        Providers.asDaggerProvider(mLastSearchesControllerProvider),
        Providers.asDaggerProvider(mListingDataControllerProvider),
        Providers.asDaggerProvider(mHomeConfigUseCaseProvider),
        Providers.asDaggerProvider(mLastSearchesUseCaseProvider));
  }

  /**
   * Sets the inherited fields first: the EventBus, then the five BaseSearchPresenter dependencies,
   * and finally the SearchPresenter fields. Each get runs at this point, once per call, so an
   * exception from any provider stops the sequence and leaves the later fields at their previous
   * values.
   */
  @Override
  public void injectMembers(SearchPresenter instance) {
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseSearchPresenter_MembersInjector.injectMLastLocationsUseCase(instance, mLastLocationsUseCaseProvider.get());
    BaseSearchPresenter_MembersInjector.injectMCountriesUseCaseController(instance, mCountriesUseCaseControllerProvider.get());
    BaseSearchPresenter_MembersInjector.injectMUserListingUseCase(instance, mUserListingUseCaseProvider.get());
    BaseSearchPresenter_MembersInjector.injectMLastSearchesController(instance, mLastSearchesControllerProvider.get());
    BaseSearchPresenter_MembersInjector.injectMListingDataController(instance, mListingDataControllerProvider.get());
    // These two fields are declared on SearchPresenter itself, so they use this class's own static
    // setters rather than a base injector.
    injectMHomeConfigUseCase(instance, mHomeConfigUseCaseProvider.get());
    injectMLastSearchesUseCase(instance, mLastSearchesUseCaseProvider.get());
  }

  /**
   * Public and static, so it can be called without an injector instance. It assigns the field
   * directly, which requires the field to be visible from this package, and does not check for
   * null.
   */
  public static void injectMHomeConfigUseCase(SearchPresenter instance,
      ConfigurationHomesUseCaseController mHomeConfigUseCase) {
    instance.mHomeConfigUseCase = mHomeConfigUseCase;
  }

  /**
   * Does the same direct assignment for the second LastSearchesUseCaseController field, separately
   * from the one set through BaseSearchPresenter_MembersInjector.
   */
  public static void injectMLastSearchesUseCase(SearchPresenter instance,
      LastSearchesUseCaseController mLastSearchesUseCase) {
    instance.mLastSearchesUseCase = mLastSearchesUseCase;
  }
}
