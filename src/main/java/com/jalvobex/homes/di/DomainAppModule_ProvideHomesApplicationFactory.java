/*
 * Adapts DomainAppModule to a Factory: get delegates to the static provideHomesApplication, which
 * calls the module method and rejects a null result, so a module built with a null application
 * fails at the first lookup instead of passing null onward.
 */
package com.jalvobex.homes.di;

import com.jalvobex.homes.views.application.HomesApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainAppModule_ProvideHomesApplicationFactory implements Factory<HomesApplication> {
    private final DomainAppModule module;

    public DomainAppModule_ProvideHomesApplicationFactory(DomainAppModule module) {
        this.module = module;
    }

    public HomesApplication get() {
        return provideHomesApplication(module);
    }

    public static DomainAppModule_ProvideHomesApplicationFactory create(DomainAppModule module) {
        return new DomainAppModule_ProvideHomesApplicationFactory(module);
    }

    public static HomesApplication provideHomesApplication(DomainAppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHomesApplication());
    }
}
