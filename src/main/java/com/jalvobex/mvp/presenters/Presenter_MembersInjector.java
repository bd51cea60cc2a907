/*
 * Dagger members injector for the abstract Presenter, which sets only the UI event bus. The
 * subclass injectors here call its static injectMUIBus to fill the inherited field.
 */
package com.jalvobex.mvp.presenters;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class Presenter_MembersInjector implements MembersInjector<Presenter> {
  private final Provider<EventBus> mUIBusProvider;

  public Presenter_MembersInjector(Provider<EventBus> mUIBusProvider) {
    this.mUIBusProvider = mUIBusProvider;
  }

  public static MembersInjector<Presenter> create(Provider<EventBus> mUIBusProvider) {
    return new Presenter_MembersInjector(mUIBusProvider);
  }

  @Override
  public void injectMembers(Presenter instance) {
    injectMUIBus(instance, mUIBusProvider.get());
  }

  @Named("UIBus")
  public static void injectMUIBus(Presenter instance, EventBus mUIBus) {
    // Plain assignment to the public field, shared by every subclass injector that calls this
    // helper.
    instance.mUIBus = mUIBus;
  }
}
