/*
 * Dagger members injector for CountriesPresenter, setting five dependencies spread over three
 * levels of its class hierarchy. The event bus goes to the Presenter level. The countries
 * controller, user use case and user listing use case go to BaseCountriesPresenter. The homes
 * configuration controller is the only field this class sets itself. Providers are stored at
 * construction and asked for instances only when injectMembers runs.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class CountriesPresenter_MembersInjector implements MembersInjector<CountriesPresenter> {
  /**
   * Provides the UI event bus used for presenter messaging.
   */
  private final Provider<EventBus> mUIBusProvider;

  /**
   * Supplies the countries controller declared on BaseCountriesPresenter.
   */
  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  /**
   * Supplies the user listing use case, also declared on BaseCountriesPresenter.
   */
  private final Provider<UserListingUseCaseController> mUserListingUseCaseProvider;

  /**
   * Supplies the homes-specific controller later returned by getConfigurationController.
   */
  private final Provider<ConfigurationHomesUseCaseController> configurationControllerProvider;

  public CountriesPresenter_MembersInjector(Provider<EventBus> mUIBusProvider, Provider<CountriesUseCaseController> mCountriesControllerProvider, Provider<UserUseCaseController> mUserUseCaseProvider, Provider<UserListingUseCaseController> mUserListingUseCaseProvider, Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {  
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.mUserListingUseCaseProvider = mUserListingUseCaseProvider;
    this.configurationControllerProvider = configurationControllerProvider;
  }

  /**
   * Takes providers in the same order as the constructor: bus, countries, user, user listing,
   * configuration.
   */
  public static MembersInjector<CountriesPresenter> create(Provider<EventBus> mUIBusProvider, Provider<CountriesUseCaseController> mCountriesControllerProvider, Provider<UserUseCaseController> mUserUseCaseProvider, Provider<UserListingUseCaseController> mUserListingUseCaseProvider, Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {  
      return new CountriesPresenter_MembersInjector(mUIBusProvider, mCountriesControllerProvider, mUserUseCaseProvider, mUserListingUseCaseProvider, configurationControllerProvider);
  }

  /**
   * Adapts each javax.inject.Provider to Dagger's Provider through Providers.asDaggerProvider, so
   * both create overloads build identical injectors.
   */
  public static MembersInjector<CountriesPresenter> create(javax.inject.Provider<EventBus> mUIBusProvider, javax.inject.Provider<CountriesUseCaseController> mCountriesControllerProvider, javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider, javax.inject.Provider<UserListingUseCaseController> mUserListingUseCaseProvider, javax.inject.Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {  
      return new CountriesPresenter_MembersInjector(Providers.asDaggerProvider(mUIBusProvider), Providers.asDaggerProvider(mCountriesControllerProvider), Providers.asDaggerProvider(mUserUseCaseProvider), Providers.asDaggerProvider(mUserListingUseCaseProvider), Providers.asDaggerProvider(configurationControllerProvider));
  }

  @Override
  public void injectMembers(CountriesPresenter instance) {
    // Order follows the hierarchy: Presenter first, then the three BaseCountriesPresenter fields,
    // then the subclass field. Each get call may produce a new instance or a scoped one, depending
    // on the component's binding.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseCountriesPresenter_MembersInjector.injectMCountriesController(instance, mCountriesControllerProvider.get());
    BaseCountriesPresenter_MembersInjector.injectMUserUseCase(instance, mUserUseCaseProvider.get());
    BaseCountriesPresenter_MembersInjector.injectMUserListingUseCase(instance, mUserListingUseCaseProvider.get());
    injectConfigurationController(instance, configurationControllerProvider.get());
  }

  /**
   * Assigns the public configurationController field; static so it can run without an injector
   * instance.
   */
  public static void injectConfigurationController(CountriesPresenter instance, ConfigurationHomesUseCaseController configurationController) {
    instance.configurationController = configurationController;
  }
}
