/*
 * Dagger members injector for MyListingsPresenter. injectMembers sets the inherited UI event bus
 * through Presenter_MembersInjector, then the listings use case, taking each value from its
 * provider's get().
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.listing.MyListingsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyListingsPresenter_MembersInjector implements MembersInjector<MyListingsPresenter> {
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<MyListingsUseCase> mMyListingsControllerProvider;

  public MyListingsPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<MyListingsUseCase> mMyListingsControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mMyListingsControllerProvider = mMyListingsControllerProvider;
  }

  public static MembersInjector<MyListingsPresenter> create(Provider<EventBus> mUIBusProvider,
      Provider<MyListingsUseCase> mMyListingsControllerProvider) {
    return new MyListingsPresenter_MembersInjector(mUIBusProvider, mMyListingsControllerProvider);
  }

  @Override
  public void injectMembers(MyListingsPresenter instance) {
    // Setting the bus comes first, so the base-class field is filled before the subclass field.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMMyListingsController(instance, mMyListingsControllerProvider.get());
  }

  public static void injectMMyListingsController(MyListingsPresenter instance,
      MyListingsUseCase mMyListingsController) {
    // Static, so the protected field can be set in the same package without an injector instance.
    instance.mMyListingsController = mMyListingsController;
  }
}
