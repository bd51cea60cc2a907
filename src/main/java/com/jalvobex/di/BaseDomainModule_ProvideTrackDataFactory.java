/*
 * Supplies a TrackDataUseCaseController on each get() by fetching a RestDataSource, a UI EventBus
 * and a REST EventBus from their providers and passing them to BaseDomainModule.provideTrackData.
 * The static provideTrackData lets a caller with those objects in hand make the same module call.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.TrackDataUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideTrackDataFactory implements Factory<TrackDataUseCaseController> {
  private final BaseDomainModule module;

  private final Provider<RestDataSource> restDataSourceProvider;

  private final Provider<EventBus> uiBusProvider;

  private final Provider<EventBus> restBusProvider;

  public BaseDomainModule_ProvideTrackDataFactory(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    this.module = module;
    this.restDataSourceProvider = restDataSourceProvider;
    this.uiBusProvider = uiBusProvider;
    this.restBusProvider = restBusProvider;
  }

  @Override
  public TrackDataUseCaseController get() {
    // Each call re-queries all three providers, so whether instances are shared between
    // controllers depends on how those providers are scoped.
    return provideTrackData(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
  }

  public static BaseDomainModule_ProvideTrackDataFactory create(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    return new BaseDomainModule_ProvideTrackDataFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
  }

  public static TrackDataUseCaseController provideTrackData(BaseDomainModule module,
      RestDataSource restDataSource, EventBus uiBus, EventBus restBus) {
    // checkNotNullFromProvides turns a null from provideTrackData into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(module.provideTrackData(restDataSource, uiBus, restBus));
  }
}
