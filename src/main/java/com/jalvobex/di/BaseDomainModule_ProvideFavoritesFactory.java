/*
 * Bridges Dagger to BaseDomainModule.provideFavorites. The constructor stores the module and three
 * providers, get() resolves the providers, and the static provideFavorites makes the module call
 * plus the null check.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.FavoritesUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideFavoritesFactory
		implements
			Factory<FavoritesUseCaseController> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	/**
	 * Argument order matters here. The two EventBus providers share a type, so swapping
	 * uiBusProvider and restBusProvider would compile but hand the controller the wrong buses.
	 */
	public BaseDomainModule_ProvideFavoritesFactory(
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
	 * Each call asks all three providers first; only then does the module decide whether to build
	 * or reuse its cached controller.
	 */
	@Override
	public FavoritesUseCaseController get() {
		return provideFavorites(module, restDataSourceProvider.get(),
				uiBusProvider.get(), restBusProvider.get());
	}

	public static BaseDomainModule_ProvideFavoritesFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideFavoritesFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * Throws through checkNotNullFromProvides when the module gives back null.
	 */
	public static FavoritesUseCaseController provideFavorites(
			BaseDomainModule instance, RestDataSource restDataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions.checkNotNullFromProvides(
				instance.provideFavorites(restDataSource, uiBus, restBus));
	}
}
