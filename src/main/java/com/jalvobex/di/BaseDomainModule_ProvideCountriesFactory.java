/*
 * Turns BaseDomainModule.provideCountries into a Dagger Factory. The module is fixed at
 * construction, while the data source and both buses are looked up through providers at each
 * get(), so the factory does not pin particular instances.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideCountriesFactory
		implements
			Factory<CountriesUseCaseController> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	public BaseDomainModule_ProvideCountriesFactory(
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
	 * After its first build, this returns the module's cached countries controller; the same
	 * object comes back on every later call against the same module.
	 */
	@Override
	public CountriesUseCaseController get() {
		return provideCountries(module, restDataSourceProvider.get(),
				uiBusProvider.get(), restBusProvider.get());
	}

	/**
	 * Equivalent to the constructor, taking the same four arguments in the same order.
	 */
	public static BaseDomainModule_ProvideCountriesFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideCountriesFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * A null from the module is turned into an exception here rather than passed to the caller.
	 */
	public static CountriesUseCaseController provideCountries(
			BaseDomainModule instance, RestDataSource restDataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions.checkNotNullFromProvides(
				instance.provideCountries(restDataSource, uiBus, restBus));
	}
}
