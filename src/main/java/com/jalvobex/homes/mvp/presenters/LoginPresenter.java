/*
 * Login presenter that, after the shared base setup, asks the homes DomainComponent to fill its
 * ConfigurationHomesUseCaseController and returns it from getConfigurationController. It also
 * listens on the event bus for UserResponse events, lets the base class handle each one, and then
 * reports the response timing to the login view.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.LoginView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class LoginPresenter extends BaseLoginPresenter {
  @Inject public ConfigurationHomesUseCaseController configurationController;

  /**
   * The base constructor runs before inject(this), so configurationController is still null while
   * it runs; any call to getConfigurationController from there sees null.
   */
  public LoginPresenter(
      LoginView loginView,
      LoadDataView loadDataView,
      BaseDomainComponent domainComponent,
      DomainComponent domainHomesComponent) {
    super(loginView, loadDataView, domainComponent);
    this.mLoginView = loginView;
    dependencyDomainInjection(domainHomesComponent);
  }

  public LoginPresenter(
      BaseDomainComponent baseDomainComponent, DomainComponent domainHomesComponent) {
    super(baseDomainComponent);
    dependencyDomainInjection(domainHomesComponent);
  }

  private void dependencyDomainInjection(DomainComponent domainHomesComponent) {
    domainHomesComponent.inject(this);
  }

  @Override
  public ConfigurationHomesUseCaseController getConfigurationController() {
    return configurationController;
  }

  /**
   * receivedUserResponse always runs first, even for a null response. Timing is reported only when
   * a view is held and both the response and its status are non-null.
   */
  @Subscribe
  public void onReceivedUser(UserResponse userResponse) {
    super.receivedUserResponse(userResponse);
    if (mLoginView != null && userResponse != null && userResponse.getStatus() != null) {
      mLoginView.trackResponseTiming(userResponse.getStatus().getResponseTimingMillis());
    }
  }
}
