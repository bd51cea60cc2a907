/*
 * Fills the four injected fields of a BaseSavedSearchesPresenter from the providers given to
 * create or the constructor. injectMembers calls each provider's get() once per call and writes
 * the results in a fixed order. The event bus comes first, set through Presenter_MembersInjector
 * because that field belongs to Presenter, followed by the countries, last-searches and user
 * controllers. Those three are set through the static inject methods, which assign the public
 * fields directly.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseSavedSearchesPresenter_MembersInjector
        implements MembersInjector<BaseSavedSearchesPresenter> {
  /**
   * This provider supplies the EventBus for the field held by Presenter, which this class sets
   * only through Presenter_MembersInjector.injectMUIBus.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  public BaseSavedSearchesPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mLastSearchesUseCaseProvider = mLastSearchesUseCaseProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
  }

  public static MembersInjector<BaseSavedSearchesPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider) {
    return new BaseSavedSearchesPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesControllerProvider,
        mLastSearchesUseCaseProvider,
        mUserUseCaseProvider);
  }

  @Override
  public void injectMembers(BaseSavedSearchesPresenter instance) {
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMCountriesController(instance, mCountriesControllerProvider.get());
    injectMLastSearchesUseCase(instance, mLastSearchesUseCaseProvider.get());
    injectMUserUseCase(instance, mUserUseCaseProvider.get());
  }

  /**
   * Each static inject method overwrites a single field and can be called without a provider.
   */
  public static void injectMCountriesController(
      BaseSavedSearchesPresenter instance, CountriesUseCaseController mCountriesController) {
    instance.mCountriesController = mCountriesController;
  }

  public static void injectMLastSearchesUseCase(
      BaseSavedSearchesPresenter instance, LastSearchesUseCaseController mLastSearchesUseCase) {
    instance.mLastSearchesUseCase = mLastSearchesUseCase;
  }

  public static void injectMUserUseCase(
      BaseSavedSearchesPresenter instance, UserUseCaseController mUserUseCase) {
    instance.mUserUseCase = mUserUseCase;
  }
}
