/*
 * Wraps the outcome of a file upload: a status plus the data describing the uploaded file, both
 * plain fields with getters and setters.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.UploadedFileData;

public class FileUploadResponse {

    @Expose
    private Status status;

    /**
     * Not initialized, so it stays null when the response carries no file data.
     */
    @Expose
    private UploadedFileData uploadedFileData;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public UploadedFileData getUploadedFileData() {
        return uploadedFileData;
    }

    public void setUploadedFileData(UploadedFileData uploadedFileData) {
        this.uploadedFileData = uploadedFileData;
    }
}
