/*
 * Fills a LoginPresenter's three dependency fields from Dagger providers. The event bus and user
 * use case go through the setters of Presenter_MembersInjector and
 * BaseLoginPresenter_MembersInjector, and the configuration controller goes through this class's
 * own setter. Both create overloads end in the same constructor; the javax.inject one first wraps
 * each provider with Providers.asDaggerProvider.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseLoginPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {

  private final Provider<EventBus> mUIBusProvider;

  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  private final Provider<ConfigurationHomesUseCaseController> configurationControllerProvider;

  public LoginPresenter_MembersInjector(
      Provider<EventBus> mUIBusProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.configurationControllerProvider = configurationControllerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<EventBus> mUIBusProvider,
      Provider<UserUseCaseController> mUserUseCaseProvider,
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new LoginPresenter_MembersInjector(
        mUIBusProvider, mUserUseCaseProvider, configurationControllerProvider);
  }

  /**
   * Adapts javax.inject.Provider arguments so the stored fields keep a single provider type.
   */
  public static MembersInjector<LoginPresenter> create(
      javax.inject.Provider<EventBus> mUIBusProvider,
      javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new LoginPresenter_MembersInjector(
        Providers.asDaggerProvider(mUIBusProvider),
        Providers.asDaggerProvider(mUserUseCaseProvider),
        Providers.asDaggerProvider(configurationControllerProvider));
  }

  /**
   * Inherited fields are set before configurationController, and each provider's get() runs once
   * for every injected presenter.
   */
  @Override
  public void injectMembers(LoginPresenter instance) {
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseLoginPresenter_MembersInjector.injectMUserUseCase(instance, mUserUseCaseProvider.get());
    injectConfigurationController(instance, configurationControllerProvider.get());
  }

  /**
   * Assigns the public field directly with no null check, so the field holds exactly the value
   * passed in.
   */
  public static void injectConfigurationController(
      LoginPresenter instance, ConfigurationHomesUseCaseController configurationController) {
    instance.configurationController = configurationController;
  }
}
