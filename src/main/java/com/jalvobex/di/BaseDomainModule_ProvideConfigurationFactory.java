/*
 * Supplies Dagger with the configuration controller. get() fetches a RestDataSource, the "UIBus"
 * bus and the "RestBus" bus from the stored providers and passes them, in that order, to the
 * module's provideConfiguration, which returns its anonymous subclass.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideConfigurationFactory
		implements
			Factory<ConfigurationUseCaseController> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	public BaseDomainModule_ProvideConfigurationFactory(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		this.module = module;
		this.restDataSourceProvider = restDataSourceProvider;
		this.uiBusProvider = uiBusProvider;
		this.restBusProvider = restBusProvider;
	}

	/**
	 * The module builds the controller only on its first call. After that, the arguments fetched
	 * here are still obtained but go unused.
	 */
	@Override
	public ConfigurationUseCaseController get() {
		return provideConfiguration(module, restDataSourceProvider.get(),
				uiBusProvider.get(), restBusProvider.get());
	}

	public static BaseDomainModule_ProvideConfigurationFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideConfigurationFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * Can be called without a factory instance. A null result from the module makes
	 * checkNotNullFromProvides throw instead of returning.
	 */
	public static ConfigurationUseCaseController provideConfiguration(
			BaseDomainModule instance, RestDataSource dataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions.checkNotNullFromProvides(instance.provideConfiguration(
				dataSource, uiBus, restBus));
	}
}
