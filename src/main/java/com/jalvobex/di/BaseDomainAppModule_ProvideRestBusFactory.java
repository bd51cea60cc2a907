/*
 * Wraps the module's RestBus method in a Factory: each get() call asks the stored module for a
 * bus, which is a new EventBus every time, and rejects a null result.
 */
package com.jalvobex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainAppModule_ProvideRestBusFactory implements Factory<EventBus> {
  private final BaseDomainAppModule module;

  public BaseDomainAppModule_ProvideRestBusFactory(BaseDomainAppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideRestBus(module);
  }

  public static BaseDomainAppModule_ProvideRestBusFactory create(BaseDomainAppModule module) {
    return new BaseDomainAppModule_ProvideRestBusFactory(module);
  }

  /**
   * Static path needing no factory instance; checkNotNullFromProvides throws if the module method
   * returns null instead of passing it on.
   */
  public static EventBus provideRestBus(BaseDomainAppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRestBus());
  }
}
