/*
 * Fills the four injectable fields of a TrackDataPresenter from providers stored at construction.
 * Three of the fields are declared in BaseTrackDataPresenter and are set through
 * BaseTrackDataPresenter_MembersInjector. The fourth, configurationController, belongs to
 * TrackDataPresenter and uses the static setter here. The two create overloads differ only in the
 * provider type they accept; the javax.inject one wraps each argument with
 * Providers.asDaggerProvider. Unlike the other injectors shown, this one injects no EventBus.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.TrackDataUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class TrackDataPresenter_MembersInjector
    implements MembersInjector<TrackDataPresenter> {
  /**
   * Feeds the base mTrackDataUseCase field.
   */
  private final Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider;

  private final Provider<ConfigurationUseCaseController> mConfigurationControllerProvider;

  /**
   * Supplies the countries controller that generateClickInfo later reads for the selected country
   * code.
   */
  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  /**
   * Targets TrackDataPresenter.configurationController, which is a separate field from the base
   * mConfigurationController fed by mConfigurationControllerProvider.
   */
  private final Provider<ConfigurationHomesUseCaseController> configurationControllerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public TrackDataPresenter_MembersInjector(
      Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    this.mTrackDataUseCaseProvider = mTrackDataUseCaseProvider;
    this.mConfigurationControllerProvider = mConfigurationControllerProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
    this.configurationControllerProvider = configurationControllerProvider;
  }

  /**
   * Passes Dagger providers through unchanged, in field order.
   */
  public static MembersInjector<TrackDataPresenter> create(
      Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider,
      Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new TrackDataPresenter_MembersInjector(
        mTrackDataUseCaseProvider,
        mConfigurationControllerProvider,
        mCountriesControllerProvider,
        configurationControllerProvider);
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider so that the stored fields
   * all share one provider type.
   */
  public static MembersInjector<TrackDataPresenter> create(
      javax.inject.Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider,
      javax.inject.Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      javax.inject.Provider<CountriesUseCaseController> mCountriesControllerProvider,
      javax.inject.Provider<ConfigurationHomesUseCaseController> configurationControllerProvider) {
    return new TrackDataPresenter_MembersInjector(
        Providers.asDaggerProvider(mTrackDataUseCaseProvider),
        Providers.asDaggerProvider(mConfigurationControllerProvider),
        Providers.asDaggerProvider(mCountriesControllerProvider),
        Providers.asDaggerProvider(configurationControllerProvider));
  }

  /**
   * Sets the base fields before the subclass field. Each get runs now, so if a provider throws,
   * the fields after it stay null on a freshly built presenter.
   */
  @Override
  public void injectMembers(TrackDataPresenter instance) {
    BaseTrackDataPresenter_MembersInjector.injectMTrackDataUseCase(instance, mTrackDataUseCaseProvider.get());
    BaseTrackDataPresenter_MembersInjector.injectMConfigurationController(instance, mConfigurationControllerProvider.get());
    BaseTrackDataPresenter_MembersInjector.injectMCountriesController(instance, mCountriesControllerProvider.get());
    injectConfigurationController(instance, configurationControllerProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance; the assignment is
   * direct and does not check for null.
   */
  public static void injectConfigurationController(TrackDataPresenter instance,
      ConfigurationHomesUseCaseController configurationController) {
    instance.configurationController = configurationController;
  }
}
