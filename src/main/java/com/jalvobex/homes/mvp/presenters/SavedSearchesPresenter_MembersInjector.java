/*
 * Dagger members injector that fills the fields of SavedSearchesPresenter from six providers. The
 * static create factories build it either from Dagger's own Provider type or from javax.inject
 * providers wrapped by Providers.asDaggerProvider. injectMembers pulls one value from each
 * provider and assigns it, starting with the base-class fields through the Presenter and
 * BaseSavedSearchesPresenter injectors and finishing with the two fields the presenter declares.
 * The static inject methods write the presenter's fields directly, so those fields must stay
 * accessible from this package.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class SavedSearchesPresenter_MembersInjector implements MembersInjector<SavedSearchesPresenter> {
  /**
   * One provider per injected field, in the order injectMembers uses them; the four ahead of the
   * two homes use cases feed fields of the base presenters.
   */
  private final Provider<EventBus> mUIBusProvider;
  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;
  private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;
  private final Provider<UserUseCaseController> mUserUseCaseProvider;
  private final Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider;
  private final Provider<ConfigurationHomesUseCaseController> mConfigurationHomesUseCaseProvider;

  public SavedSearchesPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> mConfigurationHomesUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mLastSearchesUseCaseProvider = mLastSearchesUseCaseProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.mStoredSearchesUseCaseProvider = mStoredSearchesUseCaseProvider;
    this.mConfigurationHomesUseCaseProvider = mConfigurationHomesUseCaseProvider;
  }

  public static MembersInjector<SavedSearchesPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> mConfigurationHomesUseCaseProvider) {
    return new SavedSearchesPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesControllerProvider,
        mLastSearchesUseCaseProvider,
        mUserUseCaseProvider,
        mStoredSearchesUseCaseProvider,
        mConfigurationHomesUseCaseProvider);
  }

  /**
   * Overload for callers holding javax.inject providers; each is adapted to a Dagger provider and
   * the result matches the other factory.
   */
  public static MembersInjector<SavedSearchesPresenter> create(
      javax.inject.Provider<EventBus> mUIBusProvider,
      javax.inject.Provider<CountriesUseCaseController> mCountriesControllerProvider,
      javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider,
      javax.inject.Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> mConfigurationHomesUseCaseProvider) {
    return new SavedSearchesPresenter_MembersInjector(
        Providers.asDaggerProvider(mUIBusProvider),
        Providers.asDaggerProvider(mCountriesControllerProvider),
        Providers.asDaggerProvider(mLastSearchesUseCaseProvider),
        Providers.asDaggerProvider(mUserUseCaseProvider),
        Providers.asDaggerProvider(mStoredSearchesUseCaseProvider),
        Providers.asDaggerProvider(mConfigurationHomesUseCaseProvider));
  }

  @Override
  public void injectMembers(SavedSearchesPresenter instance) {
    // Each call invokes get() once per provider, so whether the presenter receives a new or shared
    // instance depends on how that binding is scoped.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseSavedSearchesPresenter_MembersInjector.injectMCountriesController(
        instance, mCountriesControllerProvider.get());
    BaseSavedSearchesPresenter_MembersInjector.injectMLastSearchesUseCase(
        instance, mLastSearchesUseCaseProvider.get());
    BaseSavedSearchesPresenter_MembersInjector.injectMUserUseCase(
        instance, mUserUseCaseProvider.get());
    injectMStoredSearchesUseCase(instance, mStoredSearchesUseCaseProvider.get());
    injectMConfigurationHomesUseCase(instance, mConfigurationHomesUseCaseProvider.get());
  }

  /**
   * Plain field assignment with no null check, usable on its own to set just this field on a
   * presenter.
   */
  public static void injectMStoredSearchesUseCase(
      SavedSearchesPresenter instance, StoredSearchesHomesUseCaseController mStoredSearchesUseCase) {
    instance.mStoredSearchesUseCase = mStoredSearchesUseCase;
  }

  public static void injectMConfigurationHomesUseCase(
      SavedSearchesPresenter instance, ConfigurationHomesUseCaseController mConfigurationHomesUseCase) {
    instance.mConfigurationHomesUseCase = mConfigurationHomesUseCase;
  }
}
