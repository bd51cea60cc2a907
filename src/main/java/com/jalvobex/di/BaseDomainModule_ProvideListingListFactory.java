/*
 * Dagger Factory for the UserListingUseCaseController binding, which the module calls
 * provideListingList. No providers are needed, because the module builds the controller with no
 * arguments and caches it.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.user.UserListingUseCaseController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseDomainModule_ProvideListingListFactory
		implements
			Factory<UserListingUseCaseController> {
	private final BaseDomainModule module;

	public BaseDomainModule_ProvideListingListFactory(BaseDomainModule module) {
		this.module = module;
	}

	@Override
	public UserListingUseCaseController get() {
		return provideListingList(module);
	}

	public static BaseDomainModule_ProvideListingListFactory create(
			BaseDomainModule module) {
		return new BaseDomainModule_ProvideListingListFactory(module);
	}

	/**
	 * Null results are rejected by checkNotNullFromProvides with an exception.
	 */
	public static UserListingUseCaseController provideListingList(
			BaseDomainModule instance) {
		return Preconditions.checkNotNullFromProvides(instance.provideListingList());
	}
}
