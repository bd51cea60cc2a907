/*
 * Fills the public injected fields of an AutocompleteLocationsPresenter from Dagger Providers. A
 * component calls injectMembers with the presenter. It first sets the event bus inherited from
 * Presenter through Presenter_MembersInjector, then sets each of the four controllers through the
 * static inject methods. Every call asks each Provider again for a value, so whether instances are
 * shared depends on how those providers are scoped.
 */
package com.jalvobex.mvp.presenters;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AutocompleteLocationsPresenter_MembersInjector implements MembersInjector<AutocompleteLocationsPresenter> {
    /**
     * The event bus field belongs to the Presenter superclass, so it is set through that class's
     * injector rather than through a method here.
     */
    private final Provider<EventBus> mUIBusProvider;

    private final Provider<AutocompleteLocationsUseCaseController> mAutocompleteLocationsControllerProvider;

    private final Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider;

    private final Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider;

    private final Provider<ConfigurationUseCaseController> mConfigurationUseCaseControllerProvider;

    /**
     * Keeps the Providers unresolved; no instance is obtained until injectMembers runs.
     */
    public AutocompleteLocationsPresenter_MembersInjector(Provider<EventBus> mUIBusProvider, Provider<AutocompleteLocationsUseCaseController> mAutocompleteLocationsControllerProvider, Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider, Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider, Provider<ConfigurationUseCaseController> mConfigurationUseCaseControllerProvider) {
        this.mUIBusProvider = mUIBusProvider;
        this.mAutocompleteLocationsControllerProvider = mAutocompleteLocationsControllerProvider;
        this.mLastLocationsControllerProvider = mLastLocationsControllerProvider;
        this.mCountriesUseCaseControllerProvider = mCountriesUseCaseControllerProvider;
        this.mConfigurationUseCaseControllerProvider = mConfigurationUseCaseControllerProvider;
    }

    /**
     * Static factory that takes the same arguments in the same order as the constructor and wraps
     * them without resolving any Provider.
     */
    public static MembersInjector<AutocompleteLocationsPresenter> create(Provider<EventBus> mUIBusProvider, Provider<AutocompleteLocationsUseCaseController> mAutocompleteLocationsControllerProvider, Provider<LastLocationsUseCaseController> mLastLocationsControllerProvider, Provider<CountriesUseCaseController> mCountriesUseCaseControllerProvider, Provider<ConfigurationUseCaseController> mConfigurationUseCaseControllerProvider) {
        return new AutocompleteLocationsPresenter_MembersInjector(mUIBusProvider, mAutocompleteLocationsControllerProvider, mLastLocationsControllerProvider, mCountriesUseCaseControllerProvider, mConfigurationUseCaseControllerProvider);
    }

    @Override
    public void injectMembers(AutocompleteLocationsPresenter instance) {
        // The superclass field is set first, then the subclass fields in their declaration order.
        Presenter_MembersInjector.injectMUIBus(instance, mUIBusProvider.get());
        injectMAutocompleteLocationsController(instance, mAutocompleteLocationsControllerProvider.get());
        injectMLastLocationsController(instance, mLastLocationsControllerProvider.get());
        injectMCountriesUseCaseController(instance, mCountriesUseCaseControllerProvider.get());
        injectMConfigurationUseCaseController(instance, mConfigurationUseCaseControllerProvider.get());
    }

    /**
     * Static, so it can be called without an injector instance; it writes the public field
     * directly, with no null check.
     */
    public static void injectMAutocompleteLocationsController(AutocompleteLocationsPresenter instance, AutocompleteLocationsUseCaseController mAutocompleteLocationsController) {
        instance.mAutocompleteLocationsController = mAutocompleteLocationsController;
    }

    public static void injectMLastLocationsController(AutocompleteLocationsPresenter instance, LastLocationsUseCaseController mLastLocationsController) {
        instance.mLastLocationsController = mLastLocationsController;
    }

    public static void injectMCountriesUseCaseController(AutocompleteLocationsPresenter instance, CountriesUseCaseController mCountriesUseCaseController) {
        instance.mCountriesUseCaseController = mCountriesUseCaseController;
    }

    public static void injectMConfigurationUseCaseController(AutocompleteLocationsPresenter instance, ConfigurationUseCaseController mConfigurationUseCaseController) {
        instance.mConfigurationUseCaseController = mConfigurationUseCaseController;
    }
}
