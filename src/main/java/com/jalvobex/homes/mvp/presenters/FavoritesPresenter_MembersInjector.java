/*
 * Fills every injectable field of a FavoritesPresenter from fourteen providers, one per field,
 * each captured once when the injector is built. Either create overload builds the injector. The
 * second overload accepts javax.inject providers and adapts each one with
 * Providers.asDaggerProvider, so both paths store the same provider type. injectMembers then calls
 * get() on each provider in a fixed order. It hands each value to the static inject method that
 * owns the field: Presenter_MembersInjector for the event bus,
 * BaseListingPresenter_MembersInjector for seven listing controllers,
 * ListingResultsPresenter_MembersInjector for five results controllers, and this class's own
 * injectMFavoritesUseCase for the last one.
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FavoritesPresenter_MembersInjector implements MembersInjector<FavoritesPresenter> {
    // Supplies the EventBus that injectMembers passes to Presenter_MembersInjector.injectMUIBus,
    // the only value not routed through a listing-specific injector.
    private final Provider<EventBus> mUIBusProvider;

    private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

    private final Provider<ConfigurationUseCaseController> mConfigurationControllerProvider;

    private final Provider<UserUseCaseController> mUserUseCaseProvider;

    // Feeds BaseListingPresenter_MembersInjector.injectMListingUseCase. It is typed
    // UserListingUseCaseController, the same type as the provider further down, but it fills a
    // different field.
    private final Provider<UserListingUseCaseController> mListingUseCaseProvider;

    // Feeds injectMLastSearchesController. The provider of the same type further down feeds a
    // different field, through ListingResultsPresenter_MembersInjector.
    private final Provider<LastSearchesUseCaseController> mLastSearchesControllerProvider;

    private final Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider;

    // A second UserListingUseCaseController provider, kept apart from mListingUseCaseProvider
    // because it fills injectMUserListingUseCaseController's field. Whether the two yield the same
    // object depends on the providers passed in, not on this class.
    private final Provider<UserListingUseCaseController> mUserListingUseCaseControllerProvider;

    private final Provider<SearchHomesUseCaseController> mSearchUseCaseProvider;

    private final Provider<ConfigurationHomesUseCaseController> mHomeConfigurationUseCaseProvider;

    // Feeds ListingResultsPresenter_MembersInjector.injectMLastSearchesUseCase, separately from
    // mLastSearchesControllerProvider.
    private final Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider;

    // Feeds ListingResultsPresenter_MembersInjector.injectMFavoritesUseCase, not this class's own
    // injectMFavoritesUseCase.
    private final Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider;

    private final Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider;

    // Feeds this class's injectMFavoritesUseCase, which writes instance.mFavoritesUseCase
    // directly. It is the one provider whose value is stored on FavoritesPresenter itself rather
    // than through another injector.
    private final Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider2;

    // Only stores the providers; no get() runs here, so nothing is resolved until injectMembers.
    // Parameter order must match both create overloads, because two providers share a type in each
    // of three pairs and a swap would still compile.
    public FavoritesPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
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
        Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider,
        Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider2) {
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
        this.mFavoritesUseCaseProvider2 = mFavoritesUseCaseProvider2;
    }

    // Builds the injector from providers that are already of the dagger.internal.Provider type,
    // passing them through unchanged in the same order.
    public static MembersInjector<FavoritesPresenter> create(Provider<EventBus> mUIBusProvider,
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
        Provider<StoredSearchesHomesUseCaseController> mStoredSearchesUseCaseProvider,
        Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider2) {
        return new FavoritesPresenter_MembersInjector(mUIBusProvider,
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
                                                      mStoredSearchesUseCaseProvider,
                                                      mFavoritesUseCaseProvider2);
    }

    // Adapts each javax.inject.Provider with Providers.asDaggerProvider before storing it, so
    // injectMembers can treat both creation paths alike.
    public static MembersInjector<FavoritesPresenter> create(
            javax.inject.Provider<EventBus> mUIBusProvider,
            javax.inject.Provider<CountriesUseCaseController> mCountriesControllerProvider,
            javax.inject.Provider<ConfigurationUseCaseController>
                    mConfigurationControllerProvider,
            javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider,
            javax.inject.Provider<UserListingUseCaseController> mListingUseCaseProvider,
            javax.inject.Provider<LastSearchesUseCaseController>
                    mLastSearchesControllerProvider,
            javax.inject.Provider<SimilarListingsUseCaseController> mSimilarUseCaseProvider,
            javax.inject.Provider<UserListingUseCaseController>
                    mUserListingUseCaseControllerProvider,
            javax.inject.Provider<SearchHomesUseCaseController> mSearchUseCaseProvider,
            javax.inject.Provider<ConfigurationHomesUseCaseController>
                    mHomeConfigurationUseCaseProvider,
            javax.inject.Provider<LastSearchesUseCaseController> mLastSearchesUseCaseProvider,
            javax.inject.Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider,
            javax.inject.Provider<StoredSearchesHomesUseCaseController>
                    mStoredSearchesUseCaseProvider,
            javax.inject.Provider<FavoritesUseCaseController> mFavoritesUseCaseProvider2) {
        return new FavoritesPresenter_MembersInjector(Providers.asDaggerProvider(mUIBusProvider),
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
                                                      Providers.asDaggerProvider(mStoredSearchesUseCaseProvider),
                                                      Providers.asDaggerProvider(mFavoritesUseCaseProvider2));
    }

    // Each call resolves all fourteen providers afresh with get(), so injecting twice asks every
    // provider again.
    @Override
    public void injectMembers(FavoritesPresenter instance) {
        // The event bus goes in first, before any controller.
        Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
        BaseListingPresenter_MembersInjector.injectMCountriesController(instance, mCountriesControllerProvider.get());
        BaseListingPresenter_MembersInjector.injectMConfigurationController(instance, mConfigurationControllerProvider.get());
        BaseListingPresenter_MembersInjector.injectMUserUseCase(instance, mUserUseCaseProvider.get());
        BaseListingPresenter_MembersInjector.injectMListingUseCase(instance, mListingUseCaseProvider.get());
        BaseListingPresenter_MembersInjector.injectMLastSearchesController(instance, mLastSearchesControllerProvider.get());
        BaseListingPresenter_MembersInjector.injectMSimilarUseCase(instance, mSimilarUseCaseProvider.get());
        // The seven BaseListingPresenter_MembersInjector calls complete before the
        // ListingResultsPresenter_MembersInjector calls begin.
        BaseListingPresenter_MembersInjector.injectMUserListingUseCaseController(instance,
                                                                                 mUserListingUseCaseControllerProvider.get());
        // These five values go through ListingResultsPresenter_MembersInjector's static setters.
        ListingResultsPresenter_MembersInjector.injectMSearchUseCase(instance, mSearchUseCaseProvider.get());
        ListingResultsPresenter_MembersInjector.injectMHomeConfigurationUseCase(instance, mHomeConfigurationUseCaseProvider.get());
        ListingResultsPresenter_MembersInjector.injectMLastSearchesUseCase(instance, mLastSearchesUseCaseProvider.get());
        ListingResultsPresenter_MembersInjector.injectMFavoritesUseCase(instance, mFavoritesUseCaseProvider.get());
        ListingResultsPresenter_MembersInjector.injectMStoredSearchesUseCase(instance, mStoredSearchesUseCaseProvider.get());
        // Runs last; it fills the field declared on FavoritesPresenter from the second favourites
        // provider.
        injectMFavoritesUseCase(instance, mFavoritesUseCaseProvider2.get());
    }

    // Static and public so the single field can be set without building a whole injector. It
    // assigns instance.mFavoritesUseCase directly, so that field must stay accessible from this
    // package.
    public static void injectMFavoritesUseCase(FavoritesPresenter instance,
        FavoritesUseCaseController mFavoritesUseCase) {
        instance.mFavoritesUseCase = mFavoritesUseCase;
    }
}
