/*
 * Dagger members injector for BaseLoginPresenter. It keeps one provider for the UI event bus and
 * one for the user use-case controller, and injectMembers takes a value from each and writes it
 * into the presenter. The bus is written through the parent Presenter's injector, and mUserUseCase
 * through this class's public static setter.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseLoginPresenter_MembersInjector
    implements MembersInjector<BaseLoginPresenter> {
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  public BaseLoginPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider, Provider<UserUseCaseController> mUserUseCaseProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
  }

  public static MembersInjector<BaseLoginPresenter> create(
      Provider<EventBus> mUIBusProvider, Provider<UserUseCaseController> mUserUseCaseProvider) {
    return new BaseLoginPresenter_MembersInjector(mUIBusProvider, mUserUseCaseProvider);
  }

  /**
   * mUserUseCase must be set before any BaseLoginPresenter method that sends or reads user data
   * runs, since those methods use it without a null check.
   */
  @Override
  public void injectMembers(BaseLoginPresenter instance) {
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMUserUseCase(instance, mUserUseCaseProvider.get());
  }

  public static void injectMUserUseCase(
      BaseLoginPresenter instance, UserUseCaseController mUserUseCase) {
    instance.mUserUseCase = mUserUseCase;
  }
}
