/*
 * Sets the single injected field of a RateAppPresenter from one Dagger provider. Unlike the other
 * presenter injectors here, it calls no superclass setters. The javax.inject create overload wraps
 * its argument with Providers.asDaggerProvider and then uses the same constructor.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class RateAppPresenter_MembersInjector implements MembersInjector<RateAppPresenter> {

  private final Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider;

  public RateAppPresenter_MembersInjector(
      Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider) {
    this.mConfigurationControllerProvider = mConfigurationControllerProvider;
  }

  public static MembersInjector<RateAppPresenter> create(
      Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider) {
    return new RateAppPresenter_MembersInjector(mConfigurationControllerProvider);
  }

  public static MembersInjector<RateAppPresenter> create(
      javax.inject.Provider<ConfigurationHomesUseCaseController> mConfigurationControllerProvider) {
    return new RateAppPresenter_MembersInjector(
        Providers.asDaggerProvider(mConfigurationControllerProvider));
  }

  /**
   * Resolves the provider only now. Until this runs, mConfigurationController stays null, and
   * RateAppPresenter's constructor reads it right after its inject(this) call.
   */
  @Override
  public void injectMembers(RateAppPresenter instance) {
    injectMConfigurationController(instance, mConfigurationControllerProvider.get());
  }

  public static void injectMConfigurationController(
      RateAppPresenter instance,
      ConfigurationHomesUseCaseController mConfigurationController) {
    instance.mConfigurationController = mConfigurationController;
  }
}
