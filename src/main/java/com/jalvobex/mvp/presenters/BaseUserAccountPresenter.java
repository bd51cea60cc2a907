/*
 * Drives account creation, account editing and password changes for a view, and handles the reply.
 * Each request method shows loading, calls register, and sends a UserRequest through
 * UserUseCaseController. The reply arrives in onReceivedUserResponse, which unregisters, hides
 * loading and routes the result by action to UserAccountView. Passwords in the given User are
 * replaced by the output of Utils.encryptString before the request is built, so the caller's
 * object is changed. The class also offers synchronous reads of the stored user and the legal
 * URLs, using a configuration controller that subclasses supply.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidate;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.UserAccountView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.Utils;

import javax.inject.Inject;

public abstract class BaseUserAccountPresenter extends Presenter {

    /**
     * View used for loading and error display; the views are passed in by the constructor, while
     * the controllers come from injection.
     */
    protected LoadDataView mLoadDataView;
    @Inject
    protected CountriesUseCaseController mCountriesUseCase;
    protected UserAccountView mUserAccountView;
    @Inject
    public UserUseCaseController mUserUseCase;
    @Inject
    public LastLocationsUseCaseController mLastLocationsController;

    /**
     * Injection runs in the constructor, so the injected controllers are ready once construction
     * finishes.
     */
    public BaseUserAccountPresenter( UserAccountView userAccountView, LoadDataView loadDataView, BaseDomainComponent component) {
        mUserAccountView = userAccountView;
        mLoadDataView = loadDataView;

        dependencyDomainInjection(component);
    }

    /**
     * Injects dependencies into current instance
     *
     * @param component Instance of BaseDomainComponent
     */
    private void dependencyDomainInjection(BaseDomainComponent component) {
        component.inject(this);
    }

    @Override
    protected Context getContext() {
        // Uses the account view's context when a view is attached, otherwise the application
        // context, so a context is returned even without a view.
        if (mUserAccountView != null) {
            return mUserAccountView.getContext();
        }
        return BaseApplication.getAppContext();
    }

    /**
     * Use case is when user edits data from account
     */
    public void updateUser(User user) {
        // register is called before requestUser and is reversed by unregister in
        // onReceivedUserResponse, so each request is paired with one reply.
        mLoadDataView.showLoading();
        register();

        // The edited location is saved to the last locations of the selected country before the
        // request goes out, whether or not the update later succeeds.
        if (user.getLocation() != null) {
            addUserLocationToLastLocations(
                    user.getLocation(), mCountriesUseCase.obtainSelectedCountry().getCountryID());
        }

        // buildUserRequest encrypts both the current and the new password if they are present,
        // changing the given User in place.
        UserRequest setUserRequest = buildUserRequest(user, EnumMobileUserAction.SET_USER);

        mUserUseCase.requestUser(setUserRequest);
    }

    /**
     * Use case is when used wants to change his password
     */
    public void changeUserPassword(User user) {
        mLoadDataView.showLoading();
        register();

        UserRequest changePasswordRequest = buildUserRequest(user, EnumMobileUserAction.CHANGE_PASSWORD);

        mUserUseCase.requestUser(changePasswordRequest);
    }

    /**
     * Use case is to create an account
     */
    public void createAccountRequest(User user) {
        mLoadDataView.showLoading();
        register();
        // Unlike the update paths, only the current password is encrypted here, and the
        // notification and alert flags are filled in before sending.
        UserRequest createAcccountRequest = buildCreateAccountRequest(user);

        mUserUseCase.requestUser(createAcccountRequest);
    }

    /**
     * USe case is to add an user location to the last user locations
     */
    public void addUserLocationToLastLocations(Location location, String countryId) {
        mLastLocationsController.addLastLocations(location, countryId);
    }

    /**
     * Use case is to obtain an user
     */
    public User getUserSync() {
        // Returns null when the stored response holds no user, as buildCreateAccountRequest also
        // allows for.
        return mUserUseCase.getUserResponseSync().getUser();
    }

    /**
     * Use case is to retrieve terms and conditions URL
     */
    public String getConditionsURL() {
        // The three URL getters read the same configuration chain and differ only in the final
        // getter.
        return getConfigurationController().obtainConfigurationSync().getLoginConfiguration().getConditionsURL();
    }

    /**
     * Use case is to retrieve privacy policy URL
     */
    public String getPrivacyPolicyURL() {
        return getConfigurationController().obtainConfigurationSync().getLoginConfiguration().getPrivacyPolicyURL();
    }

    /**
     * Use case is to retrieve legal notice URL
     */
    public String getLegalNoticeURL() {
        return getConfigurationController().obtainConfigurationSync().getLoginConfiguration().getLegalNoticeURL();
    }

    /**
     * Checks whether the user has the required profile data
     */
    public boolean isRequiredProfileDataSatisfied(User user) {

        // Every user needs a name; candidates also need a location and a profession
        if (user.getName() == null) {
            return false;
        }

        // Evaluated as follows: a named REGULAR user gives true; a named CANDIDATE with a location
        // but no profession gives false. The cast to Candidate is reached only for the CANDIDATE
        // type, because the first operand short-circuits.
        return !user.getType().equals(EnumMobileUserType.CANDIDATE) || ((user.getLocation() != null) && ((Candidate) user).getProfession() != null);
    }

    /**
     * The steps run in order: unregister, hide loading, then check for an error. An error status
     * goes to showError and no account callback is made. REGISTER is routed to
     * accountCreatedResult, SET_USER and CHANGE_PASSWORD to accountUpdatedResult, and any other
     * action is ignored.
     */
    protected void onReceivedUserResponse(UserResponse response) {
        unregister();

        if (mLoadDataView != null) {
            mLoadDataView.hideLoading();
        }

        if (RestUtils.responseWithError(response.getStatus())) {
            mLoadDataView.showError(response.getStatus());
            return;
        }

        switch (response.getAction()) {
            case REGISTER:
                mUserAccountView.accountCreatedResult(response.getStatus());
                break;
            case SET_USER:
                mUserAccountView.accountUpdatedResult(response.getStatus());
                break;
            case CHANGE_PASSWORD:
                mUserAccountView.accountUpdatedResult(response.getStatus());
                break;
        }
    }

    /**
     * Use case is to create and return a UserRequest
     */
    private UserRequest buildCreateAccountRequest(User user) {

        // Encrypt the password
        if (user.getPassword() != null) {
            encryptUserPassword(user);
        }

        UserRequest createAccountRequest = new UserRequest();

        // The notification setting is carried over from the stored user when one exists, otherwise
        // it is set to true. Alerts are always enabled, and chat notifications are enabled for
        // every type except REGULAR, whose value is left as given.
        UserResponse userResponse = mUserUseCase.getUserResponseSync();

        if (userResponse.getUser() != null) {
            user.setNotificationsEnabled(userResponse.getUser().getNotificationsEnabled());
        } else {
            user.setNotificationsEnabled(true);
        }
        user.setAlertsEnabled(true);

        if(!user.getType().equals(EnumMobileUserType.REGULAR)){
            user.setChatNotificationsEnabled(true);
        }


        createAccountRequest.setAction(EnumMobileUserAction.REGISTER);
        createAccountRequest.setUser(user);

        return createAccountRequest;
    }

    /**
     * Use case is to create and return an UserRequest
     */
    private UserRequest buildUserRequest(User user, EnumMobileUserAction action) {

        // Encrypt the password
        if (user.getPassword() != null) {
            encryptUserPassword(user);
        }

        // The current and new passwords are checked separately, so a request may carry either one,
        // both or neither in encrypted form.
        if (user.getNewPassword() != null) {
            encryptNewUserPassword(user);
        }

        UserRequest createAccountRequest = new UserRequest();
        createAccountRequest.setAction(action);
        createAccountRequest.setUser(user);

        return createAccountRequest;
    }

    /**
     * Encrypts the given user new password
     */
    private void encryptNewUserPassword(User user) {
        String newPasswordEncrypted = Utils.encryptString(user.getNewPassword());
        user.setNewPassword(newPasswordEncrypted);
    }

    /**
     * Encrypts the given user password
     */
    private void encryptUserPassword(User user) {
        String passwordEncrypted = Utils.encryptString(user.getPassword());
        user.setPassword(passwordEncrypted);
    }

    /**
     * Subclasses supply the configuration controller, because it is not injected here; the URL
     * getters depend on it.
     */
    protected abstract ConfigurationUseCaseController getConfigurationController();

}
