/*
 * Dagger members injector that fills AdsPresenter's configuration controller from a provider.
 * Callers obtain it through either create overload and then call injectMembers on a constructed
 * presenter.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AdsPresenter_MembersInjector implements MembersInjector<AdsPresenter> {
  /**
   * Asked for an instance on every injectMembers call, not once at construction.
   */
  private final Provider<ConfigurationHomesUseCaseController> configurationControllerProvider;

  public AdsPresenter_MembersInjector(
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    this.configurationControllerProvider = configurationControllerProvider;
  }

  public static MembersInjector<AdsPresenter> create(
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new AdsPresenter_MembersInjector(configurationControllerProvider);
  }

  /**
   * Accepts a javax.inject.Provider and adapts it to Dagger's own Provider type, so both provider
   * kinds end up in the same field.
   */
  public static MembersInjector<AdsPresenter> create(
      javax.inject.Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new AdsPresenter_MembersInjector(Providers.asDaggerProvider(configurationControllerProvider));
  }

  @Override
  public void injectMembers(AdsPresenter instance) {
    injectConfigurationController(instance, configurationControllerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why this class sits in the presenter's
   * package.
   */
  public static void injectConfigurationController(AdsPresenter instance,
      ConfigurationHomesUseCaseController configurationController) {
    instance.configurationController = configurationController;
  }
}
