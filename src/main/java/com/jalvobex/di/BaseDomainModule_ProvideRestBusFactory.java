/*
 * Supplies an EventBus by passing each get() on to BaseDomainModule.provideRestBus, with no
 * dependency other than the module.
 */
package com.jalvobex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideRestBusFactory implements Factory<EventBus> {
  private final BaseDomainModule module;

  public BaseDomainModule_ProvideRestBusFactory(BaseDomainModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideRestBus(module);
  }

  public static BaseDomainModule_ProvideRestBusFactory create(BaseDomainModule module) {
    return new BaseDomainModule_ProvideRestBusFactory(module);
  }

  public static EventBus provideRestBus(BaseDomainModule module) {
    // A null return from provideRestBus becomes a NullPointerException here instead of an injected
    // null bus.
    return Preconditions.checkNotNullFromProvides(module.provideRestBus());
  }
}
