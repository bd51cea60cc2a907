/*
 * Car data migration controller whose migrateData only delegates to the shared implementation with
 * the persisted and new app versions.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.domain.common.DataMigrationController;
import com.jalvobex.mobile.model.db.FilePersistence;

public class DataMigrationCarsController extends DataMigrationController {
    public DataMigrationCarsController(FilePersistence filePersistence) {
        super(filePersistence);
    }

    @Override
    public void migrateData(int versionPersist, int newVersionApp) {
        super.migrateData(versionPersist, newVersionApp);
    }
}
