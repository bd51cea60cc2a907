/*
 * Fills the four injectable fields of a FiltersPresenter from providers captured at construction.
 * Either create overload builds the injector; the javax.inject one adapts each provider with
 * Providers.asDaggerProvider. injectMembers sets the event bus through Presenter_MembersInjector
 * and the last-locations controller through BaseFilterPresenter_MembersInjector. It then sets the
 * presenter's own configuration and search fields through this class's static setters.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseFilterPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FiltersPresenter_MembersInjector implements MembersInjector<FiltersPresenter> {
    private final Provider<EventBus> mUIBusProvider;

    // Its value goes to BaseFilterPresenter_MembersInjector, not to a field declared on
    // FiltersPresenter.
    private final Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider;

    private final Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider;

    private final Provider<SearchHomesUseCaseController> mHomeSearchUseCaseProvider;

    // Only stores the providers; nothing is resolved until injectMembers calls get().
    public FiltersPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
        Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
        Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider,
        Provider<SearchHomesUseCaseController> mHomeSearchUseCaseProvider) {
        this.mUIBusProvider = mUIBusProvider;
        this.mLastLocationsUseCaseProvider = mLastLocationsUseCaseProvider;
        this.mHomeConfigUseCaseProvider = mHomeConfigUseCaseProvider;
        this.mHomeSearchUseCaseProvider = mHomeSearchUseCaseProvider;
    }

    public static MembersInjector<FiltersPresenter> create(Provider<EventBus> mUIBusProvider,
        Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
        Provider<ConfigurationHomesUseCaseController> mHomeConfigUseCaseProvider,
        Provider<SearchHomesUseCaseController> mHomeSearchUseCaseProvider) {
        return new FiltersPresenter_MembersInjector(mUIBusProvider,
                                                    mLastLocationsUseCaseProvider,
                                                    mHomeConfigUseCaseProvider,
                                                    mHomeSearchUseCaseProvider);
    }

    // Wraps each javax.inject.Provider with Providers.asDaggerProvider so it fits the same fields
    // as the other overload.
    public static MembersInjector<FiltersPresenter> create(
            javax.inject.Provider<EventBus> mUIBusProvider,
            javax.inject.Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider,
            javax.inject.Provider<ConfigurationHomesUseCaseController>
                    mHomeConfigUseCaseProvider,
            javax.inject.Provider<SearchHomesUseCaseController> mHomeSearchUseCaseProvider) {
        return new FiltersPresenter_MembersInjector(Providers.asDaggerProvider(mUIBusProvider),
                                                    Providers.asDaggerProvider(mLastLocationsUseCaseProvider),
                                                    Providers.asDaggerProvider(mHomeConfigUseCaseProvider),
                                                    Providers.asDaggerProvider(mHomeSearchUseCaseProvider));
    }

    // Calls get() on all four providers on every call, with the shared fields filled before the
    // presenter's own two.
    @Override
    public void injectMembers(FiltersPresenter instance) {
        Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
        BaseFilterPresenter_MembersInjector.injectMLastLocationsUseCase(instance, mLastLocationsUseCaseProvider.get());
        injectMHomeConfigUseCase(instance, mHomeConfigUseCaseProvider.get());
        injectMHomeSearchUseCase(instance, mHomeSearchUseCaseProvider.get());
    }

    // Assigns the public mHomeConfigUseCase field directly. It is static so the field can be set
    // without a full injector.
    public static void injectMHomeConfigUseCase(FiltersPresenter instance,
        ConfigurationHomesUseCaseController mHomeConfigUseCase) {
        instance.mHomeConfigUseCase = mHomeConfigUseCase;
    }

    // Assigns the public mHomeSearchUseCase field, which getSearchUseCaseController later returns.
    public static void injectMHomeSearchUseCase(FiltersPresenter instance,
        SearchHomesUseCaseController mHomeSearchUseCase) {
        instance.mHomeSearchUseCase = mHomeSearchUseCase;
    }
}
