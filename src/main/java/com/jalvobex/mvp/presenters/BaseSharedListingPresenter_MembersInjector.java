/*
 * Fills the three injectable fields of a BaseSharedListingPresenter, each from its own provider.
 * injectMembers first sets the Presenter base's event bus through Presenter_MembersInjector, then
 * the user-listing and countries controllers through this class's static setters. Both controllers
 * must be set before getSharedListings or getSharingListings runs, because those methods call both
 * of them.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseSharedListingPresenter_MembersInjector
    implements MembersInjector<BaseSharedListingPresenter> {
  /**
   * Provider for the event bus field that is declared on Presenter rather than on
   * BaseSharedListingPresenter.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<UserListingUseCaseController> userListingUseCaseControllerProvider;

  private final Provider<CountriesUseCaseController> countriesUseCaseControllerProvider;

  public BaseSharedListingPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<UserListingUseCaseController> userListingUseCaseControllerProvider,
      Provider<CountriesUseCaseController> countriesUseCaseControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.userListingUseCaseControllerProvider = userListingUseCaseControllerProvider;
    this.countriesUseCaseControllerProvider = countriesUseCaseControllerProvider;
  }

  public static MembersInjector<BaseSharedListingPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<UserListingUseCaseController> userListingUseCaseControllerProvider,
      Provider<CountriesUseCaseController> countriesUseCaseControllerProvider) {
    return new BaseSharedListingPresenter_MembersInjector(
        mUIBusProvider, userListingUseCaseControllerProvider, countriesUseCaseControllerProvider);
  }

  @Override
  public void injectMembers(BaseSharedListingPresenter instance) {
    // Each injection asks every provider for a new value, so the result of repeated calls depends
    // on each provider's scoping.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectUserListingUseCaseController(instance, userListingUseCaseControllerProvider.get());
    injectCountriesUseCaseController(instance, countriesUseCaseControllerProvider.get());
  }

  /**
   * Writes the public field directly with no null check; a null here makes the presenter's add and
   * get methods throw.
   */
  public static void injectUserListingUseCaseController(BaseSharedListingPresenter instance,
      UserListingUseCaseController userListingUseCaseController) {
    instance.userListingUseCaseController = userListingUseCaseController;
  }

  public static void injectCountriesUseCaseController(BaseSharedListingPresenter instance,
      CountriesUseCaseController countriesUseCaseController) {
    instance.countriesUseCaseController = countriesUseCaseController;
  }
}
