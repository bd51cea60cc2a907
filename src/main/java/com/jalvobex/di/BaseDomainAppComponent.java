/*
 * Exposes the two named event buses and the REST data source from an app-scoped subcomponent whose
 * bindings come from BaseDomainAppModule.
 */
package com.jalvobex.di;

import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.Subcomponent;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@AppScope
@Subcomponent(modules = BaseDomainAppModule.class)
public interface BaseDomainAppComponent {

    @Named("UIBus")
    EventBus UIBus();

    @Named("RestBus")
    EventBus restBus();

    RestDataSource restDataSource();
}
