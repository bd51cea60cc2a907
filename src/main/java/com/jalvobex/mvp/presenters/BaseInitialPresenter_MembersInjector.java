/*
 * Fills the injectable fields of a BaseInitialPresenter from six providers handed over at
 * construction. injectMembers takes one value from each provider and writes it into the matching
 * field, beginning with the UI event bus. That bus field belongs to the parent presenter type, so
 * it is set through Presenter_MembersInjector rather than through this class. The static setters
 * each assign a single field and are public, so another injector can call them the same way this
 * one calls Presenter_MembersInjector.injectMUIBus.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.HeadersUseCaseController;
import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps providers rather than ready objects, so every injectMembers call asks each provider again;
 * whether that yields a shared or a new object is up to the provider.
 */
public final class BaseInitialPresenter_MembersInjector
    implements MembersInjector<BaseInitialPresenter> {
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  private final Provider<UserUseCaseController> mUserControllerProvider;

  private final Provider<HeadersUseCaseController> mHeadersControllerProvider;

  private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;

  private final Provider<MyListingsUseCase> myListingsUseCaseProvider;

  public BaseInitialPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<UserUseCaseController> mUserControllerProvider,
      Provider<HeadersUseCaseController> mHeadersControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<MyListingsUseCase> myListingsUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mUserControllerProvider = mUserControllerProvider;
    this.mHeadersControllerProvider = mHeadersControllerProvider;
    this.mLastSearchesUseCaseProvider = mLastSearchesUseCaseProvider;
    this.myListingsUseCaseProvider = myListingsUseCaseProvider;
  }

  /**
   * Static factory that does exactly what the constructor does. The six parameters all have
   * different types, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<BaseInitialPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<UserUseCaseController> mUserControllerProvider,
      Provider<HeadersUseCaseController> mHeadersControllerProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<MyListingsUseCase> myListingsUseCaseProvider) {
    return new BaseInitialPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesControllerProvider,
        mUserControllerProvider,
        mHeadersControllerProvider,
        mLastSearchesUseCaseProvider,
        myListingsUseCaseProvider);
  }

  @Override
  public void injectMembers(BaseInitialPresenter instance) {
    // The bus is set by the parent's injector because the field is declared on Presenter, not on
    // BaseInitialPresenter.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMCountriesController(instance, mCountriesControllerProvider.get());
    injectMUserController(instance, mUserControllerProvider.get());
    injectMHeadersController(instance, mHeadersControllerProvider.get());
    injectMLastSearchesUseCase(instance, mLastSearchesUseCaseProvider.get());
    // After this last write, each field named in the constructor has been assigned exactly once
    // for this instance.
    injectMyListingsUseCase(instance, myListingsUseCaseProvider.get());
  }

  /**
   * Each setter writes straight to a field of the instance, so these fields must stay non-private
   * and visible from this package or this class stops compiling.
   */
  public static void injectMCountriesController(
      BaseInitialPresenter instance, CountriesUseCaseController mCountriesController) {
    instance.mCountriesController = mCountriesController;
  }

  public static void injectMUserController(
      BaseInitialPresenter instance, UserUseCaseController mUserController) {
    instance.mUserController = mUserController;
  }

  public static void injectMHeadersController(
      BaseInitialPresenter instance, HeadersUseCaseController mHeadersController) {
    instance.mHeadersController = mHeadersController;
  }

  public static void injectMLastSearchesUseCase(
      BaseInitialPresenter instance, LastSearchesUseCaseController mLastSearchesUseCase) {
    instance.mLastSearchesUseCase = mLastSearchesUseCase;
  }

  public static void injectMyListingsUseCase(
      BaseInitialPresenter instance, MyListingsUseCase myListingsUseCase) {
    instance.myListingsUseCase = myListingsUseCase;
  }
}
