/*
 * Supplies a SimilarListingsUseCaseController on each get() by fetching a RestDataSource, a UI
 * EventBus and a REST EventBus from their providers and passing them to
 * BaseDomainModule.provideSimilarListings. The static provideSimilarListings makes the same
 * null-checked module call for callers that already hold those three objects.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.listing.SimilarListingsUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideSimilarListingsFactory implements Factory<SimilarListingsUseCaseController> {
  private final BaseDomainModule module;

  private final Provider<RestDataSource> restDataSourceProvider;

  private final Provider<EventBus> uiBusProvider;

  /**
   * This has the same Provider<EventBus> type as uiBusProvider, so the constructor's argument
   * order alone decides which bus lands in which field, and a swap would still compile.
   */
  private final Provider<EventBus> restBusProvider;

  public BaseDomainModule_ProvideSimilarListingsFactory(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    this.module = module;
    this.restDataSourceProvider = restDataSourceProvider;
    this.uiBusProvider = uiBusProvider;
    this.restBusProvider = restBusProvider;
  }

  @Override
  public SimilarListingsUseCaseController get() {
    // Arguments are evaluated left to right, so the data source is obtained before either bus.
    return provideSimilarListings(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
  }

  public static BaseDomainModule_ProvideSimilarListingsFactory create(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    return new BaseDomainModule_ProvideSimilarListingsFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
  }

  public static SimilarListingsUseCaseController provideSimilarListings(BaseDomainModule module,
      RestDataSource restDataSource, EventBus uiBus, EventBus restBus) {
    return Preconditions.checkNotNullFromProvides(module.provideSimilarListings(restDataSource, uiBus, restBus));
  }
}
