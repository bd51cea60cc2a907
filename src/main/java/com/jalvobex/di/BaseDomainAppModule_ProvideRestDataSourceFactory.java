/*
 * Builds the REST data source through the module, pulling its bus from the supplied provider on
 * each get() call rather than at construction, and rejects a null result. Calling get() twice
 * builds two data sources, each from whatever bus the provider gives at that moment.
 */
package com.jalvobex.di;

import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainAppModule_ProvideRestDataSourceFactory implements Factory<RestDataSource> {
  private final BaseDomainAppModule module;

  /**
   * Read lazily inside get(), so whichever bus this provider yields, shared or new, becomes the
   * data source's bus.
   */
  private final Provider<EventBus> restBusProvider;

  public BaseDomainAppModule_ProvideRestDataSourceFactory(
      BaseDomainAppModule module, Provider<EventBus> restBusProvider) {
    this.module = module;
    this.restBusProvider = restBusProvider;
  }

  @Override
  public RestDataSource get() {
    return provideRestDataSource(module, restBusProvider.get());
  }

  public static BaseDomainAppModule_ProvideRestDataSourceFactory create(
      BaseDomainAppModule module, Provider<EventBus> restBusProvider) {
    return new BaseDomainAppModule_ProvideRestDataSourceFactory(module, restBusProvider);
  }

  /**
   * Takes an already resolved bus, so a caller holding an EventBus skips the provider; a null from
   * the module method throws here.
   */
  public static RestDataSource provideRestDataSource(BaseDomainAppModule instance,
      EventBus restBus) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestDataSource(restBus));
  }
}
