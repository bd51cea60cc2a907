/*
 * Implements Dagger's MembersInjector for BaseFilterPresenter. Each injectMembers call takes one
 * value from each provider. It hands the EventBus to Presenter_MembersInjector for the base
 * Presenter field and writes the last-locations controller into mLastLocationsUseCase. The
 * presenter must already be constructed, so both fields stay null until this runs.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.location.LastLocationsUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseFilterPresenter_MembersInjector implements MembersInjector<BaseFilterPresenter> {
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider;

  public BaseFilterPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mLastLocationsUseCaseProvider = mLastLocationsUseCaseProvider;
  }

  public static MembersInjector<BaseFilterPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsUseCaseProvider) {
    return new BaseFilterPresenter_MembersInjector(mUIBusProvider, mLastLocationsUseCaseProvider);
  }

  @Override
  public void injectMembers(BaseFilterPresenter instance) {
    // The base-class field is set before the subclass field. get() is called on every injection,
    // so whether instances are shared depends on the providers.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMLastLocationsUseCase(instance, mLastLocationsUseCaseProvider.get());
  }

  public static void injectMLastLocationsUseCase(BaseFilterPresenter instance,
      LastLocationsUseCaseController mLastLocationsUseCase) {
    instance.mLastLocationsUseCase = mLastLocationsUseCase;
  }
}
