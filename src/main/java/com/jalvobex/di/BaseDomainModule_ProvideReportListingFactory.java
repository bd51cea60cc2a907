/*
 * Supplies a ReportListingUseCaseController on each get() by fetching a RestDataSource, a UI
 * EventBus and a REST EventBus from their providers and passing them to
 * BaseDomainModule.provideReportListing. The static provideReportListing makes the same
 * null-checked module call for callers that already hold the three objects.
 */
package com.jalvobex.di;

import com.jalvobex.domain.common.ReportListingUseCaseController;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseDomainModule_ProvideReportListingFactory implements Factory<ReportListingUseCaseController> {
  private final BaseDomainModule module;

  private final Provider<RestDataSource> restDataSourceProvider;

  /**
   * Both bus providers have the type Provider<EventBus>, so only their parameter position keeps
   * the UI and REST buses apart; swapping them would still compile.
   */
  private final Provider<EventBus> uiBusProvider;

  private final Provider<EventBus> restBusProvider;

  public BaseDomainModule_ProvideReportListingFactory(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    this.module = module;
    this.restDataSourceProvider = restDataSourceProvider;
    this.uiBusProvider = uiBusProvider;
    this.restBusProvider = restBusProvider;
  }

  @Override
  public ReportListingUseCaseController get() {
    // Each call queries all three providers anew.
    return provideReportListing(module, restDataSourceProvider.get(), uiBusProvider.get(), restBusProvider.get());
  }

  public static BaseDomainModule_ProvideReportListingFactory create(BaseDomainModule module,
      Provider<RestDataSource> restDataSourceProvider, Provider<EventBus> uiBusProvider,
      Provider<EventBus> restBusProvider) {
    return new BaseDomainModule_ProvideReportListingFactory(module, restDataSourceProvider, uiBusProvider, restBusProvider);
  }

  public static ReportListingUseCaseController provideReportListing(BaseDomainModule module,
      RestDataSource restDataSource, EventBus uiBus, EventBus restBus) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never yields null.
    return Preconditions.checkNotNullFromProvides(module.provideReportListing(restDataSource, uiBus, restBus));
  }
}
