/*
 * Exposes BaseDomainModule.provideLastSearches to Dagger. Only the module is stored, since the
 * method needs no dependencies, and get() yields the module's cached controller.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.search.LastSearchesUseCaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseDomainModule_ProvideLastSearchesFactory
		implements
			Factory<LastSearchesUseCaseController> {
	private final BaseDomainModule module;

	public BaseDomainModule_ProvideLastSearchesFactory(BaseDomainModule module) {
		this.module = module;
	}

	@Override
	public LastSearchesUseCaseController get() {
		return provideLastSearches(module);
	}

	public static BaseDomainModule_ProvideLastSearchesFactory create(
			BaseDomainModule module) {
		return new BaseDomainModule_ProvideLastSearchesFactory(module);
	}

	/**
	 * A null from the module triggers an exception from checkNotNullFromProvides.
	 */
	public static LastSearchesUseCaseController provideLastSearches(
			BaseDomainModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideLastSearches());
	}
}
