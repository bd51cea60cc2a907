/*
 * Uploads user and listing images through the injected FileUploadController and turns the
 * FileUploadResponse events that come back on the UI event bus into view updates. Each upload
 * method follows the same steps. It registers the presenter on the bus, shows loading, and then
 * starts the upload under the "user" or "listing" category. The subscriber hides loading and
 * records timing on the MVP view. It then shows the error status, or passes the uploaded file data
 * to the view.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.FileUploadController;
import com.jalvobex.mobile.model.entities.v4.common.response.FileUploadResponse;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.FileUploadView;
import com.jalvobex.mvp.views.MVPView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter of the File Upload View
 */
public class FileUploadPresenter extends Presenter {
    @Inject
    public FileUploadController mFileUploadController;

    private MVPView mMVPView;
    private FileUploadView mFileUploadView;

    public FileUploadPresenter(MVPView mvpView, FileUploadView fileUploadView, BaseDomainComponent baseDomainComponent) {
        mMVPView = mvpView;
        mFileUploadView = fileUploadView;
        // Injection runs after both views are stored, and it also fills the inherited mUIBus that
        // register() needs.
        dependencyDomainInjection(baseDomainComponent);
    }

    /**
     * Injects the dependencies of this presenter.
     *
     * @param baseDomainComponent the BaseDomainComponent
     */
    private void dependencyDomainInjection(BaseDomainComponent baseDomainComponent) {
        baseDomainComponent.inject(this);
    }

    @Override
    public Context getContext() {
        return mMVPView.getContext();
    }

    @Subscribe
    public void onReceiveFileUploadResponse(FileUploadResponse fileUploadResponse) {
        // Loading is hidden before any other check, so the indicator started by an upload call is
        // dismissed whatever the response holds.
        mFileUploadView.hideLoading();

        if (mMVPView != null && fileUploadResponse != null && fileUploadResponse.getStatus() != null) {
            mMVPView.trackResponseTiming(fileUploadResponse.getStatus().getResponseTimingMillis());
        }

        if (RestUtils.responseWithError(fileUploadResponse.getStatus())) {
            mFileUploadView.showError(fileUploadResponse.getStatus());
        } else {
            mFileUploadView.fileUploadedResult(fileUploadResponse.getUploadedFileData());
        }
    }

    /**
     * Uploads a user image.
     */
    public void uploadUserImage(String filePath) {
        // Registering before the request is sent means the subscriber is already listening when
        // the response is posted. Repeated uploads do not register twice because register() checks
        // mIsRegistered.
        register();
        mFileUploadView.showLoading();
        mFileUploadController.uploadFile(filePath, "user");
    }

    /**
     * Uploads a listing image.
     */
    public void uploadListingImage(String filePath) {
        register();
        mFileUploadView.showLoading();
        mFileUploadController.uploadFile(filePath, "listing");
    }
}
