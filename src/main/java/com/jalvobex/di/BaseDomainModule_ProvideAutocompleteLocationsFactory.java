/*
 * Adapts BaseDomainModule.provideAutocompleteLocations to Dagger's Factory interface. It holds the
 * module and three providers, and each get() pulls a data source, the UI bus and the REST bus from
 * them, then hands all three to the module.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideAutocompleteLocationsFactory
		implements
			Factory<AutocompleteLocationsUseCaseController> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	public BaseDomainModule_ProvideAutocompleteLocationsFactory(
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
	 * The three providers are queried on every call, left to right, even when the module already
	 * has a cached controller and will ignore the values.
	 */
	@Override
	public AutocompleteLocationsUseCaseController get() {
		return provideAutocompleteLocations(module,
				restDataSourceProvider.get(), uiBusProvider.get(),
				restBusProvider.get());
	}

	public static BaseDomainModule_ProvideAutocompleteLocationsFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideAutocompleteLocationsFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * This static path skips the providers. checkNotNullFromProvides throws if the module returns
	 * null, so a null never reaches an injection site.
	 */
	public static AutocompleteLocationsUseCaseController provideAutocompleteLocations(
			BaseDomainModule instance, RestDataSource restDataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions
				.checkNotNullFromProvides(instance.provideAutocompleteLocations(
						restDataSource, uiBus, restBus));
	}
}
