/*
 * Fills the injectable fields of a BaseListingPresenter from eight providers given at
 * construction. injectMembers takes one value from each provider and assigns it to its field,
 * beginning with the UI event bus, which the parent Presenter's injector sets. Two of the
 * providers supply the same type, UserListingUseCaseController, and feed two separate fields,
 * mListingUseCase and mUserListingUseCaseController. The public static setters each assign one
 * field and can be called on their own.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.listing.SimilarListingsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseListingPresenter_MembersInjector
    implements MembersInjector<BaseListingPresenter> {
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  private final Provider<ConfigurationUseCaseController> mConfigurationControllerProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  /**
   * Same type as mUserListingUseCaseControllerProvider. The two are kept apart, and each fills its
   * own field from its own get call.
   */
  private final Provider<UserListingUseCaseController> mListingUseCaseProvider;

  private final Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider;

  private final Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider;

  /**
   * Second provider of UserListingUseCaseController. Whether it hands out the same object as
   * mListingUseCaseProvider is decided by whoever built the providers, not by this class.
   */
  private final Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider;

  public BaseListingPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<UserListingUseCaseController> mListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mConfigurationControllerProvider = mConfigurationControllerProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.mListingUseCaseProvider = mListingUseCaseProvider;
    this.mLastSearchesControllerProvider = mLastSearchesControllerProvider;
    this.mSimilarUseCaseProvider = mSimilarUseCaseProvider;
    this.mUserListingUseCaseControllerProvider = mUserListingUseCaseControllerProvider;
  }

  /**
   * The fifth and eighth parameters have the same type, so swapping them still compiles but fills
   * mListingUseCase and mUserListingUseCaseController from each other's provider.
   */
  public static MembersInjector<BaseListingPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<UserListingUseCaseController> mListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider) {
    return new BaseListingPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesControllerProvider,
        mConfigurationControllerProvider,
        mUserUseCaseProvider,
        mListingUseCaseProvider,
        mLastSearchesControllerProvider,
        mSimilarUseCaseProvider,
        mUserListingUseCaseControllerProvider);
  }

  @Override
  public void injectMembers(BaseListingPresenter instance) {
    // The bus field is declared on the parent Presenter, so its setter comes from
    // Presenter_MembersInjector.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMCountriesController(instance, mCountriesControllerProvider.get());
    injectMConfigurationController(instance, mConfigurationControllerProvider.get());
    injectMUserUseCase(instance, mUserUseCaseProvider.get());
    // This call and the last one each ask their own provider. The two fields can therefore end up
    // holding different controller objects of the same type.
    injectMListingUseCase(instance, mListingUseCaseProvider.get());
    injectMLastSearchesController(instance, mLastSearchesControllerProvider.get());
    injectMSimilarUseCase(instance, mSimilarUseCaseProvider.get());
    injectMUserListingUseCaseController(instance, mUserListingUseCaseControllerProvider.get());
  }

  /**
   * Every setter below is a plain field write on the instance, so the target fields must not be
   * private and must stay reachable from this package.
   */
  public static void injectMCountriesController(
      BaseListingPresenter instance, CountriesUseCaseController mCountriesController) {
    instance.mCountriesController = mCountriesController;
  }

  public static void injectMConfigurationController(
      BaseListingPresenter instance, ConfigurationUseCaseController mConfigurationController) {
    instance.mConfigurationController = mConfigurationController;
  }

  public static void injectMUserUseCase(
      BaseListingPresenter instance, UserUseCaseController mUserUseCase) {
    instance.mUserUseCase = mUserUseCase;
  }

  public static void injectMListingUseCase(
      BaseListingPresenter instance, UserListingUseCaseController mListingUseCase) {
    instance.mListingUseCase = mListingUseCase;
  }

  public static void injectMLastSearchesController(
      BaseListingPresenter instance, LastSearchesUseCaseController mLastSearchesController) {
    instance.mLastSearchesController = mLastSearchesController;
  }

  public static void injectMSimilarUseCase(
      BaseListingPresenter instance, SimilarListingsUseCaseController mSimilarUseCase) {
    instance.mSimilarUseCase = mSimilarUseCase;
  }

  public static void injectMUserListingUseCaseController(
      BaseListingPresenter instance, UserListingUseCaseController mUserListingUseCaseController) {
    instance.mUserListingUseCaseController = mUserListingUseCaseController;
  }
}
