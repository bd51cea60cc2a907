/*
 * Exposes the module's my-listings binding to Dagger as a Factory of MyListingsUseCase, the type
 * the module declares, not of the concrete MyListingsController it builds. get() gathers the data
 * source and both buses from providers and forwards them.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideMyListingsControllerFactory
		implements
			Factory<MyListingsUseCase> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	public BaseDomainModule_ProvideMyListingsControllerFactory(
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
	 * The first call builds the controller inside the module. Later calls receive that same
	 * object, whatever the providers return.
	 */
	@Override
	public MyListingsUseCase get() {
		return provideMyListingsController(module, restDataSourceProvider.get(),
				uiBusProvider.get(), restBusProvider.get());
	}

	public static BaseDomainModule_ProvideMyListingsControllerFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideMyListingsControllerFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * checkNotNullFromProvides throws if the module yields null, so callers never receive a null
	 * use case.
	 */
	public static MyListingsUseCase provideMyListingsController(
			BaseDomainModule instance, RestDataSource dataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions.checkNotNullFromProvides(
				instance.provideMyListingsController(dataSource, uiBus, restBus));
	}
}
