/*
 * Hands the HomesApplication instance passed in at construction to the dependency graph, so every
 * request in AppScope receives that same object rather than a new one.
 */
package com.jalvobex.homes.di;

import com.jalvobex.di.AppScope;
import com.jalvobex.homes.views.application.HomesApplication;

import dagger.Module;
import dagger.Provides;

@Module
public class DomainAppModule {

    private final HomesApplication homesApplication;

    public DomainAppModule(HomesApplication homesApplication) {
        this.homesApplication = homesApplication;
    }

    @AppScope
    @Provides
    HomesApplication provideHomesApplication() {
        return homesApplication;
    }

}
