/*
 * Wraps DomainModule.provideConfiguration as a Factory that holds the module and one provider per
 * argument. Each get call pulls a value from every provider and then calls the module, which
 * decides whether to reuse its stored controller.
 */
package com.jalvobex.homes.di;

import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class DomainModule_ProvideConfigurationFactory implements Factory<ConfigurationHomesUseCaseController> {
    private final DomainModule module;

    private final Provider<RestDataSource> restDataSourceProvider;

    private final Provider<EventBus> uiBusProvider;

    private final Provider<EventBus> restBusProvider;

    public DomainModule_ProvideConfigurationFactory(DomainModule module, Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider, Provider<EventBus> restBusProvider) {
        this.module = module;
        this.restDataSourceProvider = restDataSourceProvider;
        this.uiBusProvider = uiBusProvider;
        this.restBusProvider = restBusProvider;
    }

    public ConfigurationHomesUseCaseController get() {
        return provideConfiguration(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
    }

    /**
     * Takes javax.inject providers and wraps each one with Providers.asDaggerProvider, so both
     * create overloads end up with the same field types.
     */
    public static DomainModule_ProvideConfigurationFactory create(DomainModule module, javax.inject.Provider<RestDataSource> restDataSourceProvider, javax.inject.Provider<EventBus> uiBusProvider, javax.inject.Provider<EventBus> restBusProvider) {
        return new DomainModule_ProvideConfigurationFactory(module, Providers.asDaggerProvider(restDataSourceProvider), Providers.asDaggerProvider(uiBusProvider), Providers.asDaggerProvider(restBusProvider));
    }

    public static DomainModule_ProvideConfigurationFactory create(DomainModule module, Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider, Provider<EventBus> restBusProvider) {
        return new DomainModule_ProvideConfigurationFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
    }

    public static ConfigurationHomesUseCaseController provideConfiguration(DomainModule module, RestDataSource restDataSource, EventBus uiEventBus, EventBus restEventBus) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null controller never enters the graph.
        return Preconditions.checkNotNullFromProvides(module.provideConfiguration(restDataSource, uiEventBus, restEventBus));
    }
}
