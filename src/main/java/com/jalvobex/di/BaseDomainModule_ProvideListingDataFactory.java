/*
 * Wraps BaseDomainModule.provideListingData as a Dagger Factory. On each get() it passes a
 * RestDataSource and the two named buses to the module, then checks that the returned controller
 * is not null.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.listing.ListingDataUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideListingDataFactory
		implements
			Factory<ListingDataUseCaseController> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	public BaseDomainModule_ProvideListingDataFactory(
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
	 * Arguments are fetched fresh each time, but the module keeps the first controller it built.
	 * Later values only matter if its listingDataUseCaseController field has been set back to
	 * null.
	 */
	@Override
	public ListingDataUseCaseController get() {
		return provideListingData(module, restDataSourceProvider.get(),
				uiBusProvider.get(), restBusProvider.get());
	}

	public static BaseDomainModule_ProvideListingDataFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideListingDataFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * Static form of the same module call and null check, usable without a factory instance.
	 */
	public static ListingDataUseCaseController provideListingData(
			BaseDomainModule instance, RestDataSource dataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions.checkNotNullFromProvides(
				instance.provideListingData(dataSource, uiBus, restBus));
	}
}
