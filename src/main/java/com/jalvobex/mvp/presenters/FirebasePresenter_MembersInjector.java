/*
 * Dagger members injector for FirebasePresenter. FirebasePresenter does not extend Presenter, so
 * it receives no event bus. injectMembers takes one CountriesUseCaseController from the provider
 * and assigns it to the public field.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.CountriesUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirebasePresenter_MembersInjector implements MembersInjector<FirebasePresenter> {
  private final Provider<CountriesUseCaseController> mCountriesControllerProvider;

  public FirebasePresenter_MembersInjector(
      Provider<CountriesUseCaseController> mCountriesControllerProvider) {
    this.mCountriesControllerProvider = mCountriesControllerProvider;
  }

  public static MembersInjector<FirebasePresenter> create(
      Provider<CountriesUseCaseController> mCountriesControllerProvider) {
    return new FirebasePresenter_MembersInjector(mCountriesControllerProvider);
  }

  @Override
  public void injectMembers(FirebasePresenter instance) {
    injectMCountriesController(instance, mCountriesControllerProvider.get());
  }

  public static void injectMCountriesController(FirebasePresenter instance,
      CountriesUseCaseController mCountriesController) {
    // Static, so the field can be set with an already obtained controller without creating an
    // injector.
    instance.mCountriesController = mCountriesController;
  }
}
