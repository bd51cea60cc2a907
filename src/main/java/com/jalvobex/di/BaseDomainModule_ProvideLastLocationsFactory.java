/*
 * Dagger Factory for the last-locations controller. The module method takes no arguments, so the
 * factory keeps just the module, and every get() returns the module's single cached controller.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.location.LastLocationsUseCaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseDomainModule_ProvideLastLocationsFactory
		implements
			Factory<LastLocationsUseCaseController> {
	private final BaseDomainModule module;

	public BaseDomainModule_ProvideLastLocationsFactory(BaseDomainModule module) {
		this.module = module;
	}

	@Override
	public LastLocationsUseCaseController get() {
		return provideLastLocations(module);
	}

	public static BaseDomainModule_ProvideLastLocationsFactory create(
			BaseDomainModule module) {
		return new BaseDomainModule_ProvideLastLocationsFactory(module);
	}

	/**
	 * Throws instead of returning if the module gives null.
	 */
	public static LastLocationsUseCaseController provideLastLocations(
			BaseDomainModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideLastLocations());
	}
}
