/*
 * Supplies a RestDataSource by taking an EventBus from restBusProvider and passing it to
 * BaseDomainModule.provideRestDataSource, so the data source depends on the REST bus but not on
 * the UI bus. The static method makes the same null-checked call for a caller that already holds
 * the bus.
 */
package com.jalvobex.di;

import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideRestDataSourceFactory implements Factory<RestDataSource> {
  private final BaseDomainModule module;

  private final Provider<EventBus> restBusProvider;

  public BaseDomainModule_ProvideRestDataSourceFactory(BaseDomainModule module,
      Provider<EventBus> restBusProvider) {
    this.module = module;
    this.restBusProvider = restBusProvider;
  }

  @Override
  public RestDataSource get() {
    // The bus is fetched on every get(), not once at construction.
    return provideRestDataSource(module, restBusProvider.get());
  }

  public static BaseDomainModule_ProvideRestDataSourceFactory create(BaseDomainModule module,
      Provider<EventBus> restBusProvider) {
    return new BaseDomainModule_ProvideRestDataSourceFactory(module, restBusProvider);
  }

  public static RestDataSource provideRestDataSource(BaseDomainModule module, EventBus restBus) {
    return Preconditions.checkNotNullFromProvides(module.provideRestDataSource(restBus));
  }
}
