/*
 * Jobs data migration that adds no steps of its own: migrateData passes both version numbers
 * unchanged to DataMigrationController.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.DataMigrationController;
import com.jalvobex.mobile.model.db.FilePersistence;

public class DataMigrationJobsControlller extends DataMigrationController {

    public DataMigrationJobsControlller(FilePersistence persistence) {
        super(persistence);
    }

    @Override
    public void migrateData(int oldVersion, int newVersion) {
        super.migrateData(oldVersion, newVersion);
    }
}
