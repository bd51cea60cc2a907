/*
 * Fills the dependency fields of a ListingResultsPresenter from thirteen Dagger providers. Either
 * create overload builds the injector, and the javax.inject one first wraps each argument with
 * Providers.asDaggerProvider, so both paths end in the same constructor. injectMembers then takes
 * one value from every provider. It hands the first eight to the static setters of
 * Presenter_MembersInjector and BaseListingPresenter_MembersInjector and the last five to this
 * class's own setters. The providers sit in final fields that only injectMembers reads, so one
 * injector can fill any number of presenters.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.FavoritesUseCaseController;
import com.jalvobex.domain.common.listing.SimilarListingsUseCaseController;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseListingPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class ListingResultsPresenter_MembersInjector
    implements MembersInjector<ListingResultsPresenter> {

  /**
   * Feeds Presenter_MembersInjector.injectMUIBus, the only provider here that goes to the base
   * Presenter's setter rather than a listing or homes one.
   */
  private final Provider<EventBus> mUIBusProvider;

  /**
   * Providers from here through mUserListingUseCaseControllerProvider serve the
   * BaseListingPresenter setters, in the same order as the constructor parameters.
   */
  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  private final Provider<ConfigurationUseCaseController> mConfigurationControllerProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  /**
   * Shares its type with mUserListingUseCaseControllerProvider, but each is read on its own.
   * Whether the two injected fields end up holding the same object depends on the bindings behind
   * the providers, not on this class.
   */
  private final Provider<UserListingUseCaseController> mListingUseCaseProvider;

  /**
   * Same type as mLastSearchesUseCaseProvider, yet this one goes to the BaseListingPresenter
   * setter and the other to ListingResultsPresenter's own field. Swapping the two constructor
   * arguments would silently swap which field each provider fills.
   */
  private final Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider;

  private final Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider;

  private final Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider;

  /**
   * Providers from here to the end fill fields declared on ListingResultsPresenter itself, through
   * the static setters at the bottom of this class.
   */
  private final Provider<SearchHomesUseCaseController> mSearchUseCaseProvider;

  private final Provider<ConfigurationHomesUseCaseController> mHomeConfigurationUseCaseProvider;

  private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;

  private final Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider;

  private final Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider;

  /**
   * Stores the providers without calling get(), so no dependency is resolved until injectMembers
   * runs. Argument order must match field order, because two pairs of parameters share a type and
   * a swap among them still compiles.
   */
  public ListingResultsPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<UserListingUseCaseController> mListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider,
      Provider<SearchHomesUseCaseController> mSearchUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> mHomeConfigurationUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider,
      Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.mConfigurationControllerProvider = mConfigurationControllerProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.mListingUseCaseProvider = mListingUseCaseProvider;
    this.mLastSearchesControllerProvider = mLastSearchesControllerProvider;
    this.mSimilarUseCaseProvider = mSimilarUseCaseProvider;
    this.mUserListingUseCaseControllerProvider = mUserListingUseCaseControllerProvider;
    this.mSearchUseCaseProvider = mSearchUseCaseProvider;
    this.mHomeConfigurationUseCaseProvider = mHomeConfigurationUseCaseProvider;
    this.mLastSearchesUseCaseProvider = mLastSearchesUseCaseProvider;
    this.mFavoritesUseCaseProvider = mFavoritesUseCaseProvider;
    this.mStoredSearchesUseCaseProvider = mStoredSearchesUseCaseProvider;
  }

  /**
   * Takes Dagger's own Provider type and passes each provider straight to the constructor
   * unchanged.
   */
  public static MembersInjector<ListingResultsPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<UserListingUseCaseController> mListingUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider,
      Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider,
      Provider<SearchHomesUseCaseController> mSearchUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> mHomeConfigurationUseCaseProvider,
      Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider,
      Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider) {
    return new ListingResultsPresenter_MembersInjector(
        mUIBusProvider,
        mCountriesControllerProvider,
        mConfigurationControllerProvider,
        mUserUseCaseProvider,
        mListingUseCaseProvider,
        mLastSearchesControllerProvider,
        mSimilarUseCaseProvider,
        mUserListingUseCaseControllerProvider,
        mSearchUseCaseProvider,
        mHomeConfigurationUseCaseProvider,
        mLastSearchesUseCaseProvider,
        mFavoritesUseCaseProvider,
        mStoredSearchesUseCaseProvider);
  }

  /**
   * Each javax.inject.Provider is adapted with Providers.asDaggerProvider, so the injector always
   * stores dagger.internal.Provider and the rest of the class deals with one provider type.
   */
  public static MembersInjector<ListingResultsPresenter> create(
      javax.inject.Provider<EventBus> mUIBusProvider,
      javax.inject.Provider<CountriesUseCaseController> mCountriesControllerProvider,
      javax.inject.Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider,
      javax.inject.Provider<UserListingUseCaseController> mListingUseCaseProvider,
      javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider,
      javax.inject.Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider,
      javax.inject.Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider,
      javax.inject.Provider<SearchHomesUseCaseController> mSearchUseCaseProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> mHomeConfigurationUseCaseProvider,
      javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
      javax.inject.Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider,
      javax.inject.Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider) {
    return new ListingResultsPresenter_MembersInjector(
        Providers.asDaggerProvider(mUIBusProvider),
        Providers.asDaggerProvider(mCountriesControllerProvider),
        Providers.asDaggerProvider(mConfigurationControllerProvider),
        Providers.asDaggerProvider(mUserUseCaseProvider),
        Providers.asDaggerProvider(mListingUseCaseProvider),
        Providers.asDaggerProvider(mLastSearchesControllerProvider),
        Providers.asDaggerProvider(mSimilarUseCaseProvider),
        Providers.asDaggerProvider(mUserListingUseCaseControllerProvider),
        Providers.asDaggerProvider(mSearchUseCaseProvider),
        Providers.asDaggerProvider(mHomeConfigurationUseCaseProvider),
        Providers.asDaggerProvider(mLastSearchesUseCaseProvider),
        Providers.asDaggerProvider(mFavoritesUseCaseProvider),
        Providers.asDaggerProvider(mStoredSearchesUseCaseProvider));
  }

  /**
   * Calls get() on every provider once per call, so each presenter receives whatever the bindings
   * yield at that moment. Superclass fields are set before ListingResultsPresenter's own. If a
   * provider throws, the earlier fields stay assigned and the later ones stay untouched.
   */
  @Override
  public void injectMembers(ListingResultsPresenter instance) {
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseListingPresenter_MembersInjector.injectMCountriesController(
        instance, mCountriesControllerProvider.get());
    BaseListingPresenter_MembersInjector.injectMConfigurationController(
        instance, mConfigurationControllerProvider.get());
    BaseListingPresenter_MembersInjector.injectMUserUseCase(instance, mUserUseCaseProvider.get());
    BaseListingPresenter_MembersInjector.injectMListingUseCase(
        instance, mListingUseCaseProvider.get());
    BaseListingPresenter_MembersInjector.injectMLastSearchesController(
        instance, mLastSearchesControllerProvider.get());
    BaseListingPresenter_MembersInjector.injectMSimilarUseCase(
        instance, mSimilarUseCaseProvider.get());
    BaseListingPresenter_MembersInjector.injectMUserListingUseCaseController(
        instance, mUserListingUseCaseControllerProvider.get());
    // These setters write straight to ListingResultsPresenter fields, which therefore cannot be
    // private since the setters live in a separate class of the same package.
    injectMSearchUseCase(instance, mSearchUseCaseProvider.get());
    injectMHomeConfigurationUseCase(instance, mHomeConfigurationUseCaseProvider.get());
    injectMLastSearchesUseCase(instance, mLastSearchesUseCaseProvider.get());
    injectMFavoritesUseCase(instance, mFavoritesUseCaseProvider.get());
    injectMStoredSearchesUseCase(instance, mStoredSearchesUseCaseProvider.get());
  }

  /**
   * Being public and static, it can be called without an injector instance, just as injectMembers
   * calls the BaseListingPresenter setters. It assigns whatever it is given, null included.
   */
  public static void injectMSearchUseCase(
      ListingResultsPresenter instance, SearchHomesUseCaseController mSearchUseCase) {
    instance.mSearchUseCase = mSearchUseCase;
  }

  public static void injectMHomeConfigurationUseCase(
      ListingResultsPresenter instance,
      ConfigurationHomesUseCaseController mHomeConfigurationUseCase) {
    instance.mHomeConfigurationUseCase = mHomeConfigurationUseCase;
  }

  /**
   * Fills the field fed by the second LastSearchesUseCaseController provider, separate from the
   * one set through BaseListingPresenter_MembersInjector.injectMLastSearchesController.
   */
  public static void injectMLastSearchesUseCase(
      ListingResultsPresenter instance, LastSearchesUseCaseController mLastSearchesUseCase) {
    instance.mLastSearchesUseCase = mLastSearchesUseCase;
  }

  public static void injectMFavoritesUseCase(
      ListingResultsPresenter instance, FavoritesUseCaseController mFavoritesUseCase) {
    instance.mFavoritesUseCase = mFavoritesUseCase;
  }

  /**
   * Last in injectMembers, so this field is assigned only after every other injected field already
   * holds its value.
   */
  public static void injectMStoredSearchesUseCase(
      ListingResultsPresenter instance,
      StoredSearchesHomesUseCaseController mStoredSearchesUseCase) {
    instance.mStoredSearchesUseCase = mStoredSearchesUseCase;
  }
}
