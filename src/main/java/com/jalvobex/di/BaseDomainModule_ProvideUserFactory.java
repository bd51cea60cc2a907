/*
 * Supplies a UserUseCaseController on each get() by fetching a RestDataSource, a UI EventBus and a
 * REST EventBus from their providers and passing them to BaseDomainModule.provideUser. The static
 * provideUser lets callers that already hold those objects make the same null-checked call.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideUserFactory implements Factory<UserUseCaseController> {
  private final BaseDomainModule module;

  private final Provider<RestDataSource> restDataSourceProvider;

  /**
   * uiBusProvider and restBusProvider both have the type Provider<EventBus>, so only the order of
   * the constructor arguments separates them.
   */
  private final Provider<EventBus> uiBusProvider;

  private final Provider<EventBus> restBusProvider;

  public BaseDomainModule_ProvideUserFactory(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    this.module = module;
    this.restDataSourceProvider = restDataSourceProvider;
    this.uiBusProvider = uiBusProvider;
    this.restBusProvider = restBusProvider;
  }

  @Override
  public UserUseCaseController get() {
    // The providers are queried in argument order on every call, so no dependency is cached in
    // this object.
    return provideUser(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
  }

  public static BaseDomainModule_ProvideUserFactory create(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    return new BaseDomainModule_ProvideUserFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
  }

  public static UserUseCaseController provideUser(BaseDomainModule module,
      RestDataSource restDataSource, EventBus uiBus, EventBus restBus) {
    // A null from the module triggers NullPointerException, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(module.provideUser(restDataSource, uiBus, restBus));
  }
}
