/*
 * Supplies an EventBus by passing each get() on to BaseDomainModule.provideUIBus; it needs only
 * the module.
 */
package com.jalvobex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideUIBusFactory implements Factory<EventBus> {
  private final BaseDomainModule module;

  public BaseDomainModule_ProvideUIBusFactory(BaseDomainModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideUIBus(module);
  }

  public static BaseDomainModule_ProvideUIBusFactory create(BaseDomainModule module) {
    return new BaseDomainModule_ProvideUIBusFactory(module);
  }

  public static EventBus provideUIBus(BaseDomainModule module) {
    // A null from provideUIBus raises NullPointerException here, so no null bus is injected.
    return Preconditions.checkNotNullFromProvides(module.provideUIBus());
  }
}
