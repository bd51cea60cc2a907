/*
 * Supplies BaseInitialPresenter with the homes configuration, data migration and stored-searches
 * controllers, injected through DomainComponent after the base constructor runs. Each EventBus
 * response handler passes its response to the matching base method and then reports the response's
 * timing to the splash view when one is present.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.DataMigrationUseCase;
import com.jalvobex.domain.common.search.StoredSearchesUseCase;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mvp.presenters.BaseInitialPresenter;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.SplashView;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class InitialPresenter extends BaseInitialPresenter {
    @Inject
    public ConfigurationHomesUseCaseController mConfigurationController;

    @Inject
    public DataMigrationUseCase mDataMigrationController;

    @Inject
    public StoredSearchesHomesUseCaseController mStoredSearchesUseCaseController;

    public InitialPresenter(SplashView splashView, ErrorView errView,
            BaseDomainComponent baseDomainComponent, DomainComponent domainComponent) {
        super(splashView, errView, baseDomainComponent);

        dependencyDomainInjection(domainComponent);
    }

    /**
     * Variant without views; mSplashView may then be absent, which is why trackTransactionSpeed
     * checks it for null.
     */
    public InitialPresenter(BaseDomainComponent baseDomainComponent,
            DomainComponent domainComponent) {
        super(baseDomainComponent);

        dependencyDomainInjection(domainComponent);
    }

    private void dependencyDomainInjection(DomainComponent domainComponent) {

        domainComponent.inject(this);
    }

    @Override
    public ConfigurationHomesUseCaseController getConfigurationController() {
        return mConfigurationController;
    }

    @Override
    public DataMigrationUseCase getDataMigrationController() {
        return mDataMigrationController;
    }

    @Override
    public StoredSearchesUseCase getStoredSearchesController() {
        // Returned as StoredSearchesUseCase, the type the base class asks for.
        return mStoredSearchesUseCaseController;
    }

    /**
     * Each handler lets the base class process the response first and only then records its
     * timing.
     */
    @Subscribe
    public void onCountriesReceived(CountriesResponse response) {
        super.countriesReceived(response);
        trackTransactionSpeed(response.getStatus());
    }

    @Subscribe
    public void onConfigurationReceived(ConfigurationResponse response) {
        super.configurationReceived(response);
        trackTransactionSpeed(response.getStatus());
    }

    @Subscribe
    public void onUserReceived(UserResponse response) {
        super.userReceived(response);
        trackTransactionSpeed(response.getStatus());
    }

    @Subscribe
    public void onReceivedStoredSearches(SavedSearchesResponse response) {
        super.savedSearchesReceived(response);
        trackTransactionSpeed(response.getStatus());
    }

    /**
     * Skips tracking when there is no splash view. The status is dereferenced without a check, so
     * it must be non-null.
     */
    private void trackTransactionSpeed(com.jalvobex.mobile.model.entities.v4.common.Status status) {
        if (mSplashView != null) {
            mSplashView.trackResponseTiming(status.getResponseTimingMillis());
        }
    }
}
