package com.jalvobex.domain.common;

/**
 * Data Migration Use Case.
 */
public interface DataMigrationUseCase {

    /**
     * Migrate data.
     * @param oldVersion Previous version
     * @param newVersion Current version
     */
    void migrateData(int oldVersion, int newVersion);
}
