/*
 * Homes user-account presenter that adds the homes configuration controller to
 * BaseUserAccountPresenter. When a user response arrives through an EventBus subscription, it also
 * reports the response timing to the account view.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mvp.presenters.BaseUserAccountPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.UserAccountView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class UserAccountPresenter extends BaseUserAccountPresenter {


    /**
     * Filled by the homes DomainComponent after the base constructor returns, so
     * getConfigurationController yields null until dependencyDomainInjection has run.
     */
    @Inject
    public ConfigurationHomesUseCaseController configurationController;


    public UserAccountPresenter(UserAccountView userAccountView, LoadDataView loadDataView, BaseDomainComponent domainComponent, DomainComponent domainHomesComponent) {
        super(userAccountView, loadDataView, domainComponent);
        dependencyDomainInjection(domainHomesComponent);
    }

    private void dependencyDomainInjection(DomainComponent domainComponent) {
        domainComponent.inject(this);
    }


    @Override
    public ConfigurationHomesUseCaseController getConfigurationController() {
        return this.configurationController;
    }


    /**
     * Runs the base handling first, then forwards the response timing only if the view, the
     * response and its status are all non-null. A missing status skips the timing without raising
     * an error.
     */
    @Subscribe
    public void onReceiveUserResponse(UserResponse userResponse) {
        super.onReceivedUserResponse(userResponse);
        if (mUserAccountView != null) {
            if (userResponse != null) {
                if (userResponse.getStatus() !=null)
                mUserAccountView.trackResponseTiming(userResponse.getStatus().getResponseTimingMillis());
            }
        }
    }

}
