/*
 * Wraps DomainModule.provideSearch as a Factory, keeping the module and providers for the REST
 * data source and the two event buses. Calling get resolves all three providers and then defers to
 * the module, which builds the search controller once and returns the stored one afterwards.
 */
package com.jalvobex.homes.di;

import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class DomainModule_ProvideSearchFactory implements Factory<SearchHomesUseCaseController> {
    private final DomainModule module;

    private final Provider<RestDataSource> restDataSourceProvider;

    private final Provider<EventBus> uiBusProvider;

    private final Provider<EventBus> restBusProvider;

    public DomainModule_ProvideSearchFactory(DomainModule module, Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider, Provider<EventBus> restBusProvider) {
        this.module = module;
        this.restDataSourceProvider = restDataSourceProvider;
        this.uiBusProvider = uiBusProvider;
        this.restBusProvider = restBusProvider;
    }

    public SearchHomesUseCaseController get() {
        // The order of the three get calls matches the parameters of the module method. Both bus
        // providers share the EventBus type, so swapping them would still compile but would pass
        // the UI bus where the REST bus is expected.
        return provideSearch(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
    }

    /**
     * This overload converts plain javax.inject providers into Dagger providers before storing
     * them, and the other overload stores its arguments directly.
     */
    public static DomainModule_ProvideSearchFactory create(DomainModule module, javax.inject.Provider<RestDataSource> restDataSourceProvider, javax.inject.Provider<EventBus> uiBusProvider, javax.inject.Provider<EventBus> restBusProvider) {
        return new DomainModule_ProvideSearchFactory(module, Providers.asDaggerProvider(restDataSourceProvider), Providers.asDaggerProvider(uiBusProvider), Providers.asDaggerProvider(restBusProvider));
    }

    public static DomainModule_ProvideSearchFactory create(DomainModule module, Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider, Provider<EventBus> restBusProvider) {
        return new DomainModule_ProvideSearchFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
    }

    /**
     * The module result is checked for null here, so a provider that returns null fails at lookup
     * time.
     */
    public static SearchHomesUseCaseController provideSearch(DomainModule module, RestDataSource restDataSource, EventBus uiEventBus, EventBus restEventBus) {
        return Preconditions.checkNotNullFromProvides(module.provideSearch(restDataSource, uiEventBus, restEventBus));
    }
}
