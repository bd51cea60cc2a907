package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.db.FilePersistenceUtils;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;

/**
 * Data Migration Controller.
 * <p> Deletes persisted data that older versions stored in an outdated format.
 */
public abstract class DataMigrationController implements DataMigrationUseCase {
    protected String mOldPathToPersistence;

    protected FilePersistence mFilePersistence;

    /**
     * Deletion uses this persistence's path and file naming.
     */
    public DataMigrationController(FilePersistence filePersistence) {
        mFilePersistence = filePersistence;
    }

    @Override
    public void migrateData(int oldVersion, int newVersion) {
        // Runs only on an actual version change from below 115. The UserResponse file is deleted,
        // not converted.
        if (oldVersion != newVersion && oldVersion < 115) {
            // Delete the persisted UserResponse file
            FilePersistenceUtils.deleteFile(mFilePersistence.getPathToPersist(), mFilePersistence.getFileName(new UserResponse()));
        }
    }
}
