/*
 * Builds user requests for check-user, login, profile switch, forgot-password and logout, hands
 * them to the injected UserUseCaseController, and turns each UserResponse into calls on a
 * LoginView and a LoadDataView. Every request method calls register() before sending, and
 * receivedUserResponse calls unregister() when a response arrives, so each request is paired with
 * one response around the parent Presenter's registration. Before a check, login or switch request
 * goes out, its password is encrypted in place and the stored notification preference is copied
 * onto the user. Error responses take a separate path, except for check-user, whose status always
 * reaches the view. Subclasses supply the configuration controller.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidate;
import com.jalvobex.mobile.model.entities.v4.jobs.Publisher;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.LoginView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.Utils;

import javax.inject.Inject;

public abstract class BaseLoginPresenter extends Presenter {

    /**
     * Assigned during construction by domainCmp.inject. Every request and query method below reads
     * it, so none of them may run before injection has finished.
     */
    @Inject
    public UserUseCaseController mUserUseCase;
    protected LoginView mLoginView;
    protected LoadDataView mLoadDataView;

    public BaseLoginPresenter(LoginView loginView, LoadDataView loadDataView, BaseDomainComponent domainCmp) {
        mLoginView = loginView;
        mLoadDataView = loadDataView;
        dependencyDomainInjection(domainCmp);
    }

    /**
     * Leaves both views null. getContext then falls back to the application context, and
     * receivedUserResponse does nothing at all because it acts only when mLoginView is set.
     */
    public BaseLoginPresenter(BaseDomainComponent domainCmp) {
        mLoginView = null;
        dependencyDomainInjection(domainCmp);
    }

    private void dependencyDomainInjection(BaseDomainComponent domainCmp) {
        domainCmp.inject(this);
    }

    /**
     * When no view is attached, the application context is returned so callers still get a usable
     * Context.
     */
    @Override
    protected Context getContext() {
        if (mLoginView != null) {
            return mLoginView.getContext();
        } else {
            return BaseApplication.getAppContext();
        }
    }

    public void checkUserExistRequest(User user) {
        register();
        // An error status on this CHECK_USER request is not routed to the error handler; it still
        // reaches checkUserExistResult.
        UserRequest userCheckUserParams = buildUserRequest(user, EnumMobileUserAction.CHECK_USER);
        mUserUseCase.requestUser(userCheckUserParams);
    }

    public void userLoginRequest(User user) {
        register();
        mLoadDataView.showLoading();
        UserRequest userLoginParams = buildUserRequest(user, EnumMobileUserAction.LOGIN);
        mUserUseCase.requestUser(userLoginParams);
    }

    public void switchProfile(EnumMobileUserType type, User userFB) {
        register();
        mLoadDataView.showLoading();


        User user;

        // Any type other than CANDIDATE, including null, produces a Publisher. The new object
        // carries only userFB's ID and the chosen type, so no password is set and none is
        // encrypted.
        if (type == EnumMobileUserType.CANDIDATE) {
            user = new Candidate();
        } else {
            user = new Publisher();
        }
        user.setUserID(userFB.getUserID());
        user.setType(type);

        UserRequest userSwitchProfileParams = buildUserRequest(user, EnumMobileUserAction.SWITCH_PROFILE);
        mUserUseCase.requestUser(userSwitchProfileParams);
    }


    public void userForgotPasswordRequest(String email) {
        register();
        UserRequest userForgotPParams = buildForgotPasswordRequest(email);
        mUserUseCase.requestUser(userForgotPParams);
    }

    /**
     * Unlike userLoginRequest, this tolerates a missing LoadDataView. The loading indicator is
     * shown only when one is attached.
     */
    public void userLogoutRequest() {
        register();
        if (mLoadDataView != null) {
            mLoadDataView.showLoading();
        }
        UserRequest userLogoutPParams = buildLogoutRequest();
        mUserUseCase.requestUser(userLogoutPParams);
    }

    public void receivedUserResponse(final UserResponse userResponse) {
        unregister();
        if (mLoginView != null) {
            if (mLoadDataView != null) {
                mLoadDataView.hideLoading();
            }
            // Errors go to handleResponseWithError unless the action is CHECK_USER. For example,
            // an error status with action LOGIN goes to the handler, while the same status with
            // CHECK_USER falls through to checkUserExistResult.
            if (RestUtils.responseWithError(userResponse.getStatus()) && userResponse.getAction() != EnumMobileUserAction.CHECK_USER) {
                handleResponseWithError(userResponse);
            } else {
                // A response with no action is treated as a login result.
                if (userResponse.getAction() == null) {
                    mLoginView.loginResult(userResponse.getStatus());
                } else {
                    switch (userResponse.getAction()) {
                        case CHECK_USER:
                            mLoginView.checkUserExistResult(userResponse.getStatus());
                            break;
                        case LOGIN:
                            mLoginView.loginResult(userResponse.getStatus());
                            break;
                        case LOGOUT:
                            // Reached only on a non-error status, because a failed LOGOUT takes
                            // the error branch above. Stored auth data is cleared before the view
                            // is told.
                            mUserUseCase.clearUserAuthData();
                            mLoginView.logoutResult(userResponse.getStatus());
                            break;
                        case FORGOT_PASSWORD:
                            mLoginView.forgotPasswordResult(userResponse.getStatus());
                            break;
                        case SWITCH_PROFILE: {
                            mLoginView.loginResult(userResponse.getStatus());
                            break;
                        }
                    }
                }

                // Response timing is tracked only on the non-error path, and only when the
                // response carries a status.
                if (mLoginView != null && userResponse != null && userResponse.getStatus() != null) {
                    mLoginView.trackResponseTiming(userResponse.getStatus().getResponseTimingMillis());
                }
            }
        }
    }

    /**
     * A failed LOGIN clears the stored auth data and reports the error status through loginResult.
     * Any other failed action shows an error on mLoadDataView instead, and nothing happens if that
     * view is null.
     */
    protected void handleResponseWithError(UserResponse userResponse) {
        if (userResponse.getAction() == EnumMobileUserAction.LOGIN) {
            mUserUseCase.clearUserAuthData();
            if (mLoginView != null) {
                mLoginView.loginResult(userResponse.getStatus());
            }
        } else if (mLoadDataView != null) {
            mLoadDataView.showError(userResponse.getStatus());
        }
    }

    public boolean getUserNotificationsEnabled() {
        return mUserUseCase.getUserNotificationsEnabled();
    }

    /**
     * Calls getUser on the stored response directly, so this requires getUserResponseSync to
     * return a non-null response.
     */
    public User getUserSync() {
        return mUserUseCase.getUserResponseSync().getUser();
    }

    public boolean isUserLogged() {
        return mUserUseCase.isUserLogged();
    }

    public EnumMobileUserType getUserType() {
        return mUserUseCase.getUserType();
    }

    public void clearUserAuthData() {
        mUserUseCase.clearUserAuthData();
    }

    protected abstract ConfigurationUseCaseController getConfigurationController();

    /* Private Methods */

    private void encryptUserPassword(User user) {
        // Overwrites the password on the User object that was passed in, so the caller's object
        // holds the encrypted value afterwards. Building a second request from the same object
        // would encrypt the already encrypted text.
        user.setPassword(Utils.encryptString(user.getPassword()));
    }


    /**
     * Sends only the email. It skips both the password encryption and the notification copying
     * done in buildUserRequest.
     */
    private UserRequest buildForgotPasswordRequest(String email) {
        UserRequest userParams = new UserRequest();
        userParams.setAction(EnumMobileUserAction.FORGOT_PASSWORD);
        User userParamsInner = new User();
        userParamsInner.setEmail(email);
        userParams.setUser(userParamsInner);
        return userParams;
    }

    private UserRequest buildUserRequest(User user, EnumMobileUserAction action) {
        if (user.getPassword() != null) {
            encryptUserPassword(user);
        }
        // When a stored response with a user exists, its notifications flag replaces whatever the
        // passed user held. Otherwise the passed user's own flag is sent unchanged.
        UserResponse userResponse = mUserUseCase.getUserResponseSync();
        if (userResponse != null && userResponse.getUser() != null) {
            user.setNotificationsEnabled(userResponse.getUser().getNotificationsEnabled());
        }
        UserRequest userParams = new UserRequest();
        userParams.setAction(action);
        userParams.setUser(user);
        return userParams;
    }

    private UserRequest buildLogoutRequest() {
        UserRequest userParams = new UserRequest();
        userParams.setAction(EnumMobileUserAction.LOGOUT);
        // With no stored user, the request goes out carrying only the LOGOUT action and no user.
        UserResponse userResponse = mUserUseCase.getUserResponseSync();
        if (userResponse != null && userResponse.getUser() != null) {
            userParams.setUser(userResponse.getUser());
        }
        return userParams;
    }
}
