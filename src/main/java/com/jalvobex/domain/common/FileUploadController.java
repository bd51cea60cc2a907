/*
 * Uploads a local file through the data source and relays the resulting FileUploadResponse to the
 * UI bus. uploadFile registers on the bus before calling uploadImage, and onFileUploaded later
 * posts the response to mUiBus unchanged.
 */
package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.response.FileUploadResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * FileUploadController
 */
public class FileUploadController extends BaseUseCase implements FileUploaderUseCase {

    public FileUploadController(RestDataSource dataSource, EventBus serviceToUiBus, EventBus uiBus) {
        super(dataSource, serviceToUiBus, uiBus);
    }

    @Override
    public void uploadFile(String fileUrl, String type) {
        registerBus();
        // Remove "file:/" scheme
        fileUrl = fileUrl.replace("file:/", "");
        mDataSource.uploadImage(fileUrl, type);
    }

    @Subscribe
    public void onFileUploaded(FileUploadResponse fileUploadResponse) {
        // SEND RESPONSE TO PRESENTER
        sendObjectToPresenter(fileUploadResponse);
    }


    @Override
    protected void sendObjectToPresenter(Object object) {
        mUiBus.post(object);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object userPrefs, Object response) {
        return true;
    }
}
