/*
 * Fills the four injectable fields of a BaseUserAccountPresenter from their providers.
 * injectMembers first sets the Presenter base's event bus through Presenter_MembersInjector, then
 * the countries, user and last-locations controllers through this class's public static setters.
 * BaseUserAccountPresenter's constructor triggers this through component injection, so every field
 * is set before any request method can run.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseUserAccountPresenter_MembersInjector
    implements MembersInjector<BaseUserAccountPresenter> {
  /**
   * Provider for the event bus field declared on Presenter; it is used only through Presenter's
   * own setter.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<CountriesUseCaseController> mCountriesUseCaseProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  private final Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider;

  public BaseUserAccountPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesUseCaseProvider = mCountriesUseCaseProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.mLastLocationsControllerProvider = mLastLocationsControllerProvider;
  }

  /**
   * Static factory that forwards the four providers to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<BaseUserAccountPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider) {
    return new BaseUserAccountPresenter_MembersInjector(mUIBusProvider, mCountriesUseCaseProvider, mUserUseCaseProvider, mLastLocationsControllerProvider);
  }

  @Override
  public void injectMembers(BaseUserAccountPresenter instance) {
    // Each provider's get is called once per injection; the order follows the field declarations,
    // with the base-class bus first.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMCountriesUseCase(instance, mCountriesUseCaseProvider.get());
    injectMUserUseCase(instance, mUserUseCaseProvider.get());
    injectMLastLocationsController(instance, mLastLocationsControllerProvider.get());
  }

  /**
   * Writes the protected field directly, which works because the injector is in the same package
   * as the presenter.
   */
  public static void injectMCountriesUseCase(BaseUserAccountPresenter instance,
      CountriesUseCaseController mCountriesUseCase) {
    instance.mCountriesUseCase = mCountriesUseCase;
  }

  public static void injectMUserUseCase(BaseUserAccountPresenter instance,
      UserUseCaseController mUserUseCase) {
    instance.mUserUseCase = mUserUseCase;
  }

  public static void injectMLastLocationsController(BaseUserAccountPresenter instance,
      LastLocationsUseCaseController mLastLocationsController) {
    instance.mLastLocationsController = mLastLocationsController;
  }
}
