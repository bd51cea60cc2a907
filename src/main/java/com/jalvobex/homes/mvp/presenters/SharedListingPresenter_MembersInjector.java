/*
 * Fills three fields of an existing SharedListingPresenter from providers: the UI event bus, the
 * user listing controller and the countries controller. Providers are kept from construction, and
 * each injectMembers call asks every provider again, so whether instances are shared depends on
 * the providers.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedListingPresenter_MembersInjector implements MembersInjector<SharedListingPresenter> {
  private final Provider<Bus> mUIBusProvider;

  private final Provider<UserListingUseCaseController> userListingUseCaseControllerProvider;

  private final Provider<CountriesUseCaseController> countriesUseCaseControllerProvider;

  public SharedListingPresenter_MembersInjector(
      Provider<Bus> mUIBusProvider,
      Provider<UserListingUseCaseController> userListingUseCaseControllerProvider,
      Provider<CountriesUseCaseController> countriesUseCaseControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.userListingUseCaseControllerProvider = userListingUseCaseControllerProvider;
    this.countriesUseCaseControllerProvider = countriesUseCaseControllerProvider;
  }

  /**
   * Static factory that matches the constructor but returns the injector as the MembersInjector
   * interface.
   */
  public static MembersInjector<SharedListingPresenter> create(
      Provider<Bus> mUIBusProvider,
      Provider<UserListingUseCaseController> userListingUseCaseControllerProvider,
      Provider<CountriesUseCaseController> countriesUseCaseControllerProvider) {
    return new SharedListingPresenter_MembersInjector(
        mUIBusProvider, userListingUseCaseControllerProvider, countriesUseCaseControllerProvider);
  }

  @Override
  public void injectMembers(SharedListingPresenter instance) {
    // Checks for null before any provider is asked, so a null target triggers no get call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes fields directly, so these presenter fields must be visible within this package.
    instance.mUIBus = mUIBusProvider.get();
    instance.userListingUseCaseController = userListingUseCaseControllerProvider.get();
    instance.countriesUseCaseController = countriesUseCaseControllerProvider.get();
  }
}
