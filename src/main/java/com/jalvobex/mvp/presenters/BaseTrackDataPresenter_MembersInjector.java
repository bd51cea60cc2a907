/*
 * Fills the three injectable fields of a BaseTrackDataPresenter: the track-data, configuration and
 * countries controllers, each from its own provider. BaseTrackDataPresenter does not extend
 * Presenter, so unlike the other injectors there is no event bus step. The injection order matches
 * the declaration order, and each field is assigned directly by a public static setter.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.TrackDataUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseTrackDataPresenter_MembersInjector
    implements MembersInjector<BaseTrackDataPresenter> {
  /**
   * Providers are stored and only asked for values inside injectMembers, so construction resolves
   * no dependency.
   */
  private final Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider;

  private final Provider<ConfigurationUseCaseController> mConfigurationControllerProvider;

  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  public BaseTrackDataPresenter_MembersInjector(
      Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider) {
    this.mTrackDataUseCaseProvider = mTrackDataUseCaseProvider;
    this.mConfigurationControllerProvider = mConfigurationControllerProvider;
    this.mCountriesControllerProvider = mCountriesControllerProvider;
  }

  /**
   * Static factory that just forwards its three providers to the constructor in the same order.
   */
  public static MembersInjector<BaseTrackDataPresenter> create(
      Provider<TrackDataUseCaseController> mTrackDataUseCaseProvider,
      Provider<ConfigurationUseCaseController> mConfigurationControllerProvider,
      Provider<CountriesUseCaseController> mCountriesControllerProvider) {
    return new BaseTrackDataPresenter_MembersInjector(
        mTrackDataUseCaseProvider,
        mConfigurationControllerProvider,
        mCountriesControllerProvider);
  }

  @Override
  public void injectMembers(BaseTrackDataPresenter instance) {
    // All three fields must be set before trackListing runs, since it reads the configuration
    // controller and the abstract hooks may use the others.
    injectMTrackDataUseCase(instance, mTrackDataUseCaseProvider.get());
    injectMConfigurationController(instance, mConfigurationControllerProvider.get());
    injectMCountriesController(instance, mCountriesControllerProvider.get());
  }

  /**
   * Direct field write with no null check; a null track-data controller makes trackDataRequest
   * throw for partner listings.
   */
  public static void injectMTrackDataUseCase(BaseTrackDataPresenter instance,
      TrackDataUseCaseController mTrackDataUseCase) {
    instance.mTrackDataUseCase = mTrackDataUseCase;
  }

  public static void injectMConfigurationController(BaseTrackDataPresenter instance,
      ConfigurationUseCaseController mConfigurationController) {
    instance.mConfigurationController = mConfigurationController;
  }

  public static void injectMCountriesController(BaseTrackDataPresenter instance,
      CountriesUseCaseController mCountriesController) {
    instance.mCountriesController = mCountriesController;
  }
}
