/*
 * Homes presenter for countries and settings, using the homes configuration controller for
 * configuration lookups. The event bus delivers countries, configuration and user responses to the
 * three subscriber methods. Each one hands the response to the matching base-class handler, then
 * reports the status's response time to the settings view. The four-argument constructor also
 * passes the settings and error views to the base presenter.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.SettingsView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class CountriesPresenter extends BaseCountriesPresenter {

    /**
     * Public and filled by dependencyDomainInjection after the base constructor finishes;
     * getConfigurationController returns it to the base class.
     */
    @Inject
    public ConfigurationHomesUseCaseController configurationController;

    public CountriesPresenter(SettingsView view, ErrorView errorView, BaseDomainComponent baseDomainComponent, DomainComponent aDomainComponent) {
        super(view, errorView, baseDomainComponent);
        dependencyDomainInjection(aDomainComponent);
    }

    public CountriesPresenter(BaseDomainComponent baseDomainComponent, DomainComponent aDomainComponent) {
        super(baseDomainComponent);
        dependencyDomainInjection(aDomainComponent);
    }

    private void dependencyDomainInjection(DomainComponent aDomainComponent) {
        aDomainComponent.inject(CountriesPresenter.this);
    }

    @Override
    protected ConfigurationUseCaseController getConfigurationController() {
        return configurationController;
    }

    /**
     * Runs on the event bus's delivery thread; the base handler always runs before timing is
     * recorded.
     */
    @Subscribe
    public void onCountriesReceived(CountriesResponse countriesResponse) {
        super.countriesReceived(countriesResponse);
        trackTransactionTiming(countriesResponse.getStatus());
    }

    @Subscribe
    public void onConfigurationReceived(ConfigurationResponse configurationResponse) {
        super.configurationReceived(configurationResponse);
        trackTransactionTiming(configurationResponse.getStatus());
    }

    @Subscribe
    public void onUserResponse(UserResponse userResponse) {
        super.userReceived(userResponse);
        trackTransactionTiming(userResponse.getStatus());
    }

    /**
     * Skipped when no settings view is set, as can happen with the constructor that takes no
     * views.
     */
    private void trackTransactionTiming(Status aStatus) {
        if (mSettingsView != null) {
            // The timing value comes from the response status, so each response type reports its
            // own round-trip time.
            mSettingsView.trackResponseTiming(aStatus.getResponseTimingMillis());
        }
    }

}
