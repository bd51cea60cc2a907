/*
 * Fills the five injectable fields of a UserAccountPresenter from providers held since
 * construction. The EventBus goes through Presenter_MembersInjector, three controllers go through
 * BaseUserAccountPresenter_MembersInjector, and the homes configuration controller goes through
 * the static setter here. The two create overloads build the same injector; one of them first
 * wraps javax.inject providers as Dagger providers. Values are obtained only when injectMembers
 * runs, once per call.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class UserAccountPresenter_MembersInjector
    implements MembersInjector<UserAccountPresenter> {
  /**
   * Its value is assigned by Presenter_MembersInjector.injectMUIBus to the presenter's bus field.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<CountriesUseCaseController> mCountriesUseCaseProvider;

  /**
   * Feeds the base mUserUseCase field.
   */
  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  private final Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider;

  /**
   * Its value ends up in UserAccountPresenter.configurationController, which
   * getConfigurationController returns.
   */
  private final Provider<ConfigurationHomesUseCaseController> configurationControllerProvider;

  /**
   * Stores the providers without calling get, so building the injector resolves nothing.
   */
  public UserAccountPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider,
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesUseCaseProvider = mCountriesUseCaseProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.mLastLocationsControllerProvider = mLastLocationsControllerProvider;
    this.configurationControllerProvider = configurationControllerProvider;
  }

  /**
   * Passes Dagger providers through unchanged, in the same order as the fields.
   */
  public static MembersInjector<UserAccountPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider,
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new UserAccountPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesUseCaseProvider,
        mUserUseCaseProvider,
        mLastLocationsControllerProvider,
        configurationControllerProvider);
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider before construction, so that
   * injectMembers only deals with one provider type.
   */
  public static MembersInjector<UserAccountPresenter> create(
      javax.inject.Provider<EventBus> mUIBusProvider,
      javax.inject.Provider<CountriesUseCaseController> mCountriesUseCaseProvider,
      javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider,
      javax.inject.Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new UserAccountPresenter_MembersInjector(
        Providers.asDaggerProvider(mUIBusProvider),
        Providers.asDaggerProvider(mCountriesUseCaseProvider),
        Providers.asDaggerProvider(mUserUseCaseProvider),
        Providers.asDaggerProvider(mLastLocationsControllerProvider),
        Providers.asDaggerProvider(configurationControllerProvider));
  }

  /**
   * Assigns from the most general type to the most specific: the bus first, then the three base
   * controllers, then the homes configuration controller. A provider that throws stops the
   * sequence, so the fields after it are not assigned.
   */
  @Override
  public void injectMembers(UserAccountPresenter instance) {
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseUserAccountPresenter_MembersInjector.injectMCountriesUseCase(instance, mCountriesUseCaseProvider.get());
    BaseUserAccountPresenter_MembersInjector.injectMUserUseCase(instance, mUserUseCaseProvider.get());
    BaseUserAccountPresenter_MembersInjector.injectMLastLocationsController(instance, mLastLocationsControllerProvider.get());
    injectConfigurationController(instance, configurationControllerProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance. It is a direct
   * assignment that requires package visibility of the field and performs no null check.
   */
  public static void injectConfigurationController(UserAccountPresenter instance,
      ConfigurationHomesUseCaseController configurationController) {
    instance.configurationController = configurationController;
  }
}
