/*
 * Wraps PresenterModule.provideAdsPresenter as a Factory, keeping the module and a provider for
 * the DomainComponent the presenter is built with.
 */
package com.jalvobex.homes.di;

import com.jalvobex.homes.mvp.presenters.AdsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class PresenterModule_ProvideAdsPresenterFactory implements Factory<AdsPresenter> {
    private final PresenterModule module;

    private final Provider<DomainComponent> componentProvider;

    public PresenterModule_ProvideAdsPresenterFactory(PresenterModule module, Provider<DomainComponent> componentProvider) {
        this.module = module;
        this.componentProvider = componentProvider;
    }

    public AdsPresenter get() {
        // The component provider is resolved on every get call, but after the first call the
        // module returns its cached presenter, so a component passed in later is not used.
        return provideAdsPresenter(module, componentProvider.get());
    }

    public static PresenterModule_ProvideAdsPresenterFactory create(PresenterModule module, javax.inject.Provider<DomainComponent> componentProvider) {
        return new PresenterModule_ProvideAdsPresenterFactory(module, Providers.asDaggerProvider(componentProvider));
    }

    public static PresenterModule_ProvideAdsPresenterFactory create(PresenterModule module, Provider<DomainComponent> componentProvider) {
        return new PresenterModule_ProvideAdsPresenterFactory(module, componentProvider);
    }

    public static AdsPresenter provideAdsPresenter(PresenterModule module, DomainComponent component) {
        // Refuses a null presenter from the module with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideAdsPresenter(component));
    }
}
