/*
 * Dagger members injector for LastLocationsPresenter, holding three providers. injectMembers first
 * fills the inherited UI event bus through Presenter_MembersInjector. It then sets the
 * autocomplete and last-locations use case controllers, each from its own provider's get(). The
 * two static inject methods each assign one public field and can be called on their own.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LastLocationsPresenter_MembersInjector implements MembersInjector<LastLocationsPresenter> {
  // Supplies the bus for the field LastLocationsPresenter inherits from Presenter, not for a field
  // of its own.
  private final Provider<EventBus> mUIBusProvider;

  private final Provider<AutocompleteLocationsUseCaseController> mAutocompleteLocationsControllerProvider;

  private final Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider;

  // Providers are only stored here, and no value is fetched until injectMembers runs.
  public LastLocationsPresenter_MembersInjector(Provider<EventBus> mUIBusProvider,
      Provider<AutocompleteLocationsUseCaseController> mAutocompleteLocationsControllerProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider) {
    this.mUIBusProvider = mUIBusProvider;
    this.mAutocompleteLocationsControllerProvider = mAutocompleteLocationsControllerProvider;
    this.mLastLocationsControllerProvider = mLastLocationsControllerProvider;
  }

  public static MembersInjector<LastLocationsPresenter> create(Provider<EventBus> mUIBusProvider,
      Provider<AutocompleteLocationsUseCaseController> mAutocompleteLocationsControllerProvider,
      Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider) {
    return new LastLocationsPresenter_MembersInjector(mUIBusProvider, mAutocompleteLocationsControllerProvider, mLastLocationsControllerProvider);
  }

  @Override
  public void injectMembers(LastLocationsPresenter instance) {
    // The base-class field is set first through Presenter's shared static helper, then the two
    // fields declared on the subclass.
    Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
    injectMAutocompleteLocationsController(instance, mAutocompleteLocationsControllerProvider.get());
    injectMLastLocationsController(instance, mLastLocationsControllerProvider.get());
  }

  public static void injectMAutocompleteLocationsController(LastLocationsPresenter instance,
      AutocompleteLocationsUseCaseController mAutocompleteLocationsController) {
    // Plain assignment to the public field, replacing any controller set before.
    instance.mAutocompleteLocationsController = mAutocompleteLocationsController;
  }

  public static void injectMLastLocationsController(LastLocationsPresenter instance,
      LastLocationsUseCaseController mLastLocationsController) {
    instance.mLastLocationsController = mLastLocationsController;
  }
}
