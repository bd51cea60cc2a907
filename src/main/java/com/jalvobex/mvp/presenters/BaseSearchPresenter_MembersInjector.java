/*
 * Fills the injectable fields of a BaseSearchPresenter from six providers, one per dependency. The
 * constructor or create stores the providers, and each injectMembers call asks every provider for
 * a value with get and writes it through a static setter. The event bus goes first, through
 * Presenter_MembersInjector, because that field belongs to the Presenter base; the five search
 * controllers follow. The static setters are public so that other injectors can reuse them, as
 * this class does with the Presenter one.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.listing.ListingDataUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseSearchPresenter_MembersInjector implements MembersInjector<BaseSearchPresenter> {
  /**
   * The injector keeps Providers, not instances, so each injectMembers call gets whatever get
   * returns at that moment.
   */
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider;

  private final Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider;

  private final Provider<UserListingUseCaseController> mUserListingUseCaseProvider;

  private final Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider;

  private final Provider<ListingDataUseCaseController> mListingDataControllerProvider;

  public BaseSearchPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<ListingDataUseCaseController> mListingDataControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mLastLocationsUseCaseProvider = mLastLocationsUseCaseProvider;
    this.mCountriesUseCaseControllerProvider = mCountriesUseCaseControllerProvider;
    this.mUserListingUseCaseProvider = mUserListingUseCaseProvider;
    this.mLastSearchesControllerProvider = mLastSearchesControllerProvider;
    this.mListingDataControllerProvider = mListingDataControllerProvider;
  }

  /**
   * Static factory that only forwards to the constructor with the same parameters in the same
   * order.
   */
  public static MembersInjector<BaseSearchPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
      Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<ListingDataUseCaseController> mListingDataControllerProvider) {
    return new BaseSearchPresenter_MembersInjector(mUIBusProvider, mLastLocationsUseCaseProvider, mCountriesUseCaseControllerProvider, mUserListingUseCaseProvider, mLastSearchesControllerProvider, mListingDataControllerProvider);
  }

  @Override
  public void injectMembers(BaseSearchPresenter instance) {
    // mUIBus is declared on Presenter, so it is set through Presenter's own static setter rather
    // than a method of this class.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    // Each provider is asked exactly once per injection, and the fields are filled in the order
    // the providers are declared.
    injectMLastLocationsUseCase(instance, mLastLocationsUseCaseProvider.get());
    injectMCountriesUseCaseController(instance, mCountriesUseCaseControllerProvider.get());
    injectMUserListingUseCase(instance, mUserListingUseCaseProvider.get());
    injectMLastSearchesController(instance, mLastSearchesControllerProvider.get());
    injectMListingDataController(instance, mListingDataControllerProvider.get());
  }

  /**
   * The setters assign the field directly, so the target fields in BaseSearchPresenter must stay
   * visible to this package; each setter is a plain assignment with no null check.
   */
  public static void injectMLastLocationsUseCase(BaseSearchPresenter instance,
      LastLocationsUseCaseController mLastLocationsUseCase) {
    instance.mLastLocationsUseCase = mLastLocationsUseCase;
  }

  public static void injectMCountriesUseCaseController(BaseSearchPresenter instance,
      CountriesUseCaseController mCountriesUseCaseController) {
    instance.mCountriesUseCaseController = mCountriesUseCaseController;
  }

  public static void injectMUserListingUseCase(BaseSearchPresenter instance,
      UserListingUseCaseController mUserListingUseCase) {
    instance.mUserListingUseCase = mUserListingUseCase;
  }

  public static void injectMLastSearchesController(BaseSearchPresenter instance,
      LastSearchesUseCaseController mLastSearchesController) {
    instance.mLastSearchesController = mLastSearchesController;
  }

  public static void injectMListingDataController(BaseSearchPresenter instance,
      ListingDataUseCaseController mListingDataController) {
    instance.mListingDataController = mListingDataController;
  }
}
