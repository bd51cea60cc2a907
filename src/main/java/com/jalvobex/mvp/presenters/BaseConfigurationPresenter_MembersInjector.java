/*
 * Sets the event bus and the user use case on a BaseConfigurationPresenter from Dagger Providers.
 * injectMembers sets the superclass bus first through Presenter_MembersInjector, then sets the use
 * case through the static injectMUserUseCase, asking both Providers for values on each call.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseConfigurationPresenter_MembersInjector implements MembersInjector<BaseConfigurationPresenter> {
    private final Provider<EventBus> mUIBusProvider;

    private final Provider<UserUseCaseController> mUserUseCaseProvider;

    public BaseConfigurationPresenter_MembersInjector(Provider<EventBus> mUIBusProvider, Provider<UserUseCaseController> mUserUseCaseProvider) {
        this.mUIBusProvider = mUIBusProvider;
        this.mUserUseCaseProvider = mUserUseCaseProvider;
    }

    /**
     * Static factory that wraps the two Providers without resolving them.
     */
    public static MembersInjector<BaseConfigurationPresenter> create(Provider<EventBus> mUIBusProvider, Provider<UserUseCaseController> mUserUseCaseProvider) {
        return new BaseConfigurationPresenter_MembersInjector(mUIBusProvider, mUserUseCaseProvider);
    }

    @Override
    public void injectMembers(BaseConfigurationPresenter instance) {
        Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
        injectMUserUseCase(instance, mUserUseCaseProvider.get());
    }

    /**
     * Static, so it can be called without an injector instance; it assigns the public field
     * directly.
     */
    public static void injectMUserUseCase(BaseConfigurationPresenter instance, UserUseCaseController mUserUseCase) {
        instance.mUserUseCase = mUserUseCase;
    }
}
