/*
 * Dagger members injector for ConfigurationPresenter covering three fields across its class
 * hierarchy. The UI event bus belongs to the Presenter level and the user use case to
 * BaseConfigurationPresenter; both are set through those classes' own static injectors. Only the
 * homes configuration controller is set by this class.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter_MembersInjector;
import com.jalvobex.mvp.presenters.Presenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import org.greenrobot.eventbus.EventBus;

public final class ConfigurationPresenter_MembersInjector implements MembersInjector<ConfigurationPresenter> {
  /**
   * Feeds the EventBus declared on the Presenter level.
   */
  private final Provider<EventBus> mUIBusProvider;

  /**
   * Feeds the user use case declared on BaseConfigurationPresenter.
   */
  private final Provider<UserUseCaseController> mUserUseCaseProvider;

  private final Provider<ConfigurationHomesUseCaseController> configurationControllerProvider;

  public ConfigurationPresenter_MembersInjector(Provider<EventBus> mUIBusProvider, Provider<UserUseCaseController> mUserUseCaseProvider, Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {  
    this.mUIBusProvider = mUIBusProvider;
    this.mUserUseCaseProvider = mUserUseCaseProvider;
    this.configurationControllerProvider = configurationControllerProvider;
  }

  public static MembersInjector<ConfigurationPresenter> create(Provider<EventBus> mUIBusProvider, Provider<UserUseCaseController> mUserUseCaseProvider, Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {  
      return new ConfigurationPresenter_MembersInjector(mUIBusProvider, mUserUseCaseProvider, configurationControllerProvider);
  }

  /**
   * Wraps each javax.inject.Provider with Providers.asDaggerProvider, so the object built here
   * matches the one from the other overload.
   */
  public static MembersInjector<ConfigurationPresenter> create(javax.inject.Provider<EventBus> mUIBusProvider, javax.inject.Provider<UserUseCaseController> mUserUseCaseProvider, javax.inject.Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {  
      return new ConfigurationPresenter_MembersInjector(Providers.asDaggerProvider(mUIBusProvider), Providers.asDaggerProvider(mUserUseCaseProvider), Providers.asDaggerProvider(configurationControllerProvider));
  }

  @Override
  public void injectMembers(ConfigurationPresenter instance) {
    // Inherited fields are filled first, top of the hierarchy downward, and the subclass field
    // comes last; each provider is asked once per call.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    BaseConfigurationPresenter_MembersInjector.injectMUserUseCase(instance, mUserUseCaseProvider.get());
    injectConfigurationController(instance, configurationControllerProvider.get());
  }

  /**
   * Static so other injectors can set this field without holding providers.
   */
  public static void injectConfigurationController(ConfigurationPresenter instance, ConfigurationHomesUseCaseController configurationController) {
    instance.configurationController = configurationController;
  }
}
