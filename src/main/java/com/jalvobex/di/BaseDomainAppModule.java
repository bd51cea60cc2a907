/*
 * Supplies two separate event buses, told apart only by name, and a REST data source built on the
 * RestBus one, all app-scoped.
 */
package com.jalvobex.di;

import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
public class BaseDomainAppModule {

    @AppScope
    @Provides
    @Named("UIBus")
    EventBus provideUIBus() {
        return new EventBus();
    }

    @AppScope
    @Provides
    @Named("RestBus")
    EventBus provideRestBus() {
        return new EventBus();
    }

    /**
     * Takes the RestBus binding, so within one component the data source shares the same bus
     * instance that restBus() returns.
     */
    @AppScope
    @Provides
    RestDataSource provideRestDataSource(@Named("RestBus") final EventBus restBus) {
        return new RestDataSource(restBus);
    }
}
