/*
 * Wraps PresenterModule.provideCountriesPresenter as a Factory that holds the module along with
 * providers for the base component and the view-level component. Both components are resolved on
 * each get call and passed to the module, which builds the presenter once and reuses it
 * afterwards.
 */
package com.jalvobex.homes.di;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PresenterModule_ProvideCountriesPresenterFactory implements Factory<CountriesPresenter> {
    private final PresenterModule module;

    private final Provider<BaseDomainComponent> baseDomainComponentProvider;

    private final Provider<DomainComponent> componentProvider;

    public PresenterModule_ProvideCountriesPresenterFactory(PresenterModule module, Provider<BaseDomainComponent> baseDomainComponentProvider, Provider<DomainComponent> componentProvider) {
        this.module = module;
        this.baseDomainComponentProvider = baseDomainComponentProvider;
        this.componentProvider = componentProvider;
    }

    public CountriesPresenter get() {
        // The base component comes first and the view-level component second, matching the
        // parameter order of the module method.
        return provideCountriesPresenter(module, baseDomainComponentProvider.get(), componentProvider.get());
    }

    /**
     * This overload converts the javax.inject providers with Providers.asDaggerProvider, and the
     * overload after it stores Dagger providers as they are.
     */
    public static PresenterModule_ProvideCountriesPresenterFactory create(PresenterModule module, javax.inject.Provider<BaseDomainComponent> baseDomainComponentProvider, javax.inject.Provider<DomainComponent> componentProvider) {
        return new PresenterModule_ProvideCountriesPresenterFactory(module, Providers.asDaggerProvider(baseDomainComponentProvider), Providers.asDaggerProvider(componentProvider));
    }

    public static PresenterModule_ProvideCountriesPresenterFactory create(PresenterModule module, Provider<BaseDomainComponent> baseDomainComponentProvider, Provider<DomainComponent> componentProvider) {
        return new PresenterModule_ProvideCountriesPresenterFactory(module, baseDomainComponentProvider, componentProvider);
    }

    public static CountriesPresenter provideCountriesPresenter(PresenterModule module, BaseDomainComponent baseDomainComponent, DomainComponent domainComponent) {
        // A null result from the module method throws here, so the graph never holds a null
        // presenter.
        return Preconditions.checkNotNullFromProvides(module.provideCountriesPresenter(baseDomainComponent, domainComponent));
    }
}
