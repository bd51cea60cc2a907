/*
 * Feeds the file upload controller to Dagger. get() reads the data source and the UI and REST
 * buses from providers and asks the module for the controller, which the module creates once and
 * then reuses.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.FileUploadController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideFileUploadControllerFactory
		implements
			Factory<FileUploadController> {
	private final BaseDomainModule module;

	private final Provider<RestDataSource> restDataSourceProvider;

	private final Provider<EventBus> uiBusProvider;

	private final Provider<EventBus> restBusProvider;

	/**
	 * uiBusProvider and restBusProvider have the same type, so only their position keeps them
	 * apart. The caller must pass the "UIBus" provider before the "RestBus" one.
	 */
	public BaseDomainModule_ProvideFileUploadControllerFactory(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		this.module = module;
		this.restDataSourceProvider = restDataSourceProvider;
		this.uiBusProvider = uiBusProvider;
		this.restBusProvider = restBusProvider;
	}

	@Override
	public FileUploadController get() {
		return provideFileUploadController(module, restDataSourceProvider.get(),
				uiBusProvider.get(), restBusProvider.get());
	}

	public static BaseDomainModule_ProvideFileUploadControllerFactory create(
			BaseDomainModule module,
			Provider<RestDataSource> restDataSourceProvider,
			Provider<EventBus> uiBusProvider,
			Provider<EventBus> restBusProvider) {
		return new BaseDomainModule_ProvideFileUploadControllerFactory(module,
				restDataSourceProvider, uiBusProvider, restBusProvider);
	}

	/**
	 * Direct entry that needs no providers. A null from the module ends in an exception from
	 * checkNotNullFromProvides.
	 */
	public static FileUploadController provideFileUploadController(
			BaseDomainModule instance, RestDataSource dataSource,
			EventBus uiBus, EventBus restBus) {
		return Preconditions.checkNotNullFromProvides(
				instance.provideFileUploadController(dataSource, uiBus, restBus));
	}
}
