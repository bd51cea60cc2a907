/*
 * MVPView contract that receives one Status result each for login, logout, forgot-password and
 * user-existence checks.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Status;

public interface LoginView extends MVPView {

    void loginResult(Status status);

    void logoutResult(Status status);

    void forgotPasswordResult(Status status);

    void checkUserExistResult(Status status);
}
