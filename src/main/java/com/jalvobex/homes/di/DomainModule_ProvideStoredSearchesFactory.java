/*
 * Wraps DomainModule.provideStoredSearches as a Factory for the stored-searches controller. It
 * keeps the module and one provider for each argument, resolves all of them on every get call and
 * lets the module return its cached controller after the first build.
 */
package com.jalvobex.homes.di;

import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class DomainModule_ProvideStoredSearchesFactory implements Factory<StoredSearchesHomesUseCaseController> {
    private final DomainModule module;

    private final Provider<RestDataSource> restDataSourceProvider;

    private final Provider<EventBus> uiBusProvider;

    private final Provider<EventBus> restBusProvider;

    public DomainModule_ProvideStoredSearchesFactory(DomainModule module, Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider, Provider<EventBus> restBusProvider) {
        this.module = module;
        this.restDataSourceProvider = restDataSourceProvider;
        this.uiBusProvider = uiBusProvider;
        this.restBusProvider = restBusProvider;
    }

    public StoredSearchesHomesUseCaseController get() {
        // All three providers are resolved on each call even though the module ignores the values
        // once it has a stored controller. The two EventBus providers must stay in UI then REST
        // order, since their shared type would not catch a swap.
        return provideStoredSearches(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
    }

    /**
     * This overload wraps each javax.inject provider with Providers.asDaggerProvider so that it
     * matches the field types.
     */
    public static DomainModule_ProvideStoredSearchesFactory create(DomainModule module, javax.inject.Provider<RestDataSource> restDataSourceProvider, javax.inject.Provider<EventBus> uiBusProvider, javax.inject.Provider<EventBus> restBusProvider) {
        return new DomainModule_ProvideStoredSearchesFactory(module, Providers.asDaggerProvider(restDataSourceProvider), Providers.asDaggerProvider(uiBusProvider), Providers.asDaggerProvider(restBusProvider));
    }

    public static DomainModule_ProvideStoredSearchesFactory create(DomainModule module, Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider, Provider<EventBus> restBusProvider) {
        return new DomainModule_ProvideStoredSearchesFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
    }

    /**
     * A null from the module method raises a NullPointerException here rather than entering the
     * graph.
     */
    public static StoredSearchesHomesUseCaseController provideStoredSearches(DomainModule module, RestDataSource restDataSource, EventBus uiEventBus, EventBus restEventBus) {
        return Preconditions.checkNotNullFromProvides(module.provideStoredSearches(restDataSource, uiEventBus, restEventBus));
    }
}
