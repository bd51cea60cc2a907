/*
 * Factory for the data-migration use case: because the module method takes no arguments only the
 * module is kept, and get goes through the static provider, which refuses a null result.
 */
package com.jalvobex.homes.di;

import com.jalvobex.domain.common.DataMigrationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DomainModule_ProvideDataMigrationFactory implements Factory<DataMigrationUseCase> {
    private final DomainModule module;

    public DomainModule_ProvideDataMigrationFactory(DomainModule module) {
        this.module = module;
    }

    public DataMigrationUseCase get() {
        return provideDataMigration(module);
    }

    public static DomainModule_ProvideDataMigrationFactory create(DomainModule module) {
        return new DomainModule_ProvideDataMigrationFactory(module);
    }

    public static DataMigrationUseCase provideDataMigration(DomainModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideDataMigration());
    }
}
