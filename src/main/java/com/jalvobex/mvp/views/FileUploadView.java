/*
 * Loading-aware view contract that receives the UploadedFileData result of an upload.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.UploadedFileData;

public interface FileUploadView extends LoadDataView {

    void fileUploadedResult(UploadedFileData uploadedFileData);
}
