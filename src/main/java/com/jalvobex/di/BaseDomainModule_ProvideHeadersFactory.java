/*
 * Dagger Factory for the headers controller. It holds only the module, because the module method
 * takes no arguments, and get() returns the module's cached controller.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.HeadersUseCaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseDomainModule_ProvideHeadersFactory
		implements
			Factory<HeadersUseCaseController> {
	private final BaseDomainModule module;

	public BaseDomainModule_ProvideHeadersFactory(BaseDomainModule module) {
		this.module = module;
	}

	@Override
	public HeadersUseCaseController get() {
		return provideHeaders(module);
	}

	public static BaseDomainModule_ProvideHeadersFactory create(
			BaseDomainModule module) {
		return new BaseDomainModule_ProvideHeadersFactory(module);
	}

	/**
	 * Static variant of get(); it throws when the module returns null.
	 */
	public static HeadersUseCaseController provideHeaders(
			BaseDomainModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideHeaders());
	}
}
