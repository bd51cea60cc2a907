/*
 * Sets the event bus and three use-case controllers on a BaseCountriesPresenter from Dagger
 * Providers. injectMembers sets the bus inherited from Presenter through
 * Presenter_MembersInjector. It then sets the countries controller, the user use case and the user
 * listing use case through the static methods, asking each Provider for a value on every call.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseCountriesPresenter_MembersInjector implements MembersInjector<BaseCountriesPresenter> {
    /**
     * Provider for the event bus field declared in the Presenter superclass.
     */
    private final Provider<EventBus> mUIBusProvider;

    private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

    private final Provider<UserUseCaseController> mUserUseCaseProvider;

    private final Provider<UserListingUseCaseController> mUserListingUseCaseProvider;

    /**
     * Stores the four Providers without resolving them; values are obtained only in injectMembers.
     */
    public BaseCountriesPresenter_MembersInjector(Provider<EventBus> mUIBusProvider, Provider<CountriesUseCaseController> mCountriesControllerProvider, Provider<UserUseCaseController> mUserUseCaseProvider, Provider<UserListingUseCaseController> mUserListingUseCaseProvider) {
        this.mUIBusProvider = mUIBusProvider;
        this.mCountriesControllerProvider = mCountriesControllerProvider;
        this.mUserUseCaseProvider = mUserUseCaseProvider;
        this.mUserListingUseCaseProvider = mUserListingUseCaseProvider;
    }

    /**
     * Static factory with the constructor's argument order, returning a new injector on each call.
     */
    public static MembersInjector<BaseCountriesPresenter> create(Provider<EventBus> mUIBusProvider, Provider<CountriesUseCaseController> mCountriesControllerProvider, Provider<UserUseCaseController> mUserUseCaseProvider, Provider<UserListingUseCaseController> mUserListingUseCaseProvider) {
        return new BaseCountriesPresenter_MembersInjector(mUIBusProvider, mCountriesControllerProvider, mUserUseCaseProvider, mUserListingUseCaseProvider);
    }

    @Override
    public void injectMembers(BaseCountriesPresenter instance) {
        // The superclass field is set before the subclass fields.
        Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
        injectMCountriesController(instance, mCountriesControllerProvider.get());
        injectMUserUseCase(instance, mUserUseCaseProvider.get());
        injectMUserListingUseCase(instance, mUserListingUseCaseProvider.get());
    }

    /**
     * Static, so it can be called without an injector instance; it writes the public field
     * directly, with no null check.
     */
    public static void injectMCountriesController(BaseCountriesPresenter instance, CountriesUseCaseController mCountriesController) {
        instance.mCountriesController = mCountriesController;
    }

    public static void injectMUserUseCase(BaseCountriesPresenter instance, UserUseCaseController mUserUseCase) {
        instance.mUserUseCase = mUserUseCase;
    }

    public static void injectMUserListingUseCase(BaseCountriesPresenter instance, UserListingUseCaseController mUserListingUseCase) {
        instance.mUserListingUseCase = mUserListingUseCase;
    }
}
