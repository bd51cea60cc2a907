/*
 * Handles the settings flow for country, language and configuration. Settings are changed
 * synchronously through the countries controller. requestConfiguration and requestCountries first
 * register on the event bus, then start an asynchronous request. The responses go to
 * configurationReceived, countriesReceived and userReceived, which report success to the settings
 * view and errors to the error view. The instant-jobs checks compare the selected country with a
 * candidate one, and subclasses provide the configuration controller.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.user.UserListingUseCaseController;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.SettingsView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseCountriesPresenter extends Presenter {

    @Inject
    public CountriesUseCaseController mCountriesController;

    @Inject
    public UserUseCaseController mUserUseCase;

    @Inject
    public UserListingUseCaseController mUserListingUseCase;

    /**
     * Both views stay null when the component-only constructor is used, and the received methods
     * then do nothing.
     */
    protected SettingsView mSettingsView;
    private ErrorView mErrorView;

    public BaseCountriesPresenter(SettingsView settingsView,
                                  ErrorView errorView,
                                  BaseDomainComponent component) {
        this.mErrorView = errorView;
        mSettingsView = settingsView;
        dependencyDomainInjection(component);
    }

    public BaseCountriesPresenter(BaseDomainComponent component) {
        dependencyDomainInjection(component);
    }

    public Country getSelectedCountry() {
        return mCountriesController.obtainSelectedCountry();
    }

    /**
     * Returns null, not an empty list, when the controller gives no response.
     */
    public List<Country> requestCountriesSync() {
        CountriesResponse response = mCountriesController.requestCountriesSync();
        if (response != null) {
            return response.getCountries();
        }
        return null;
    }

    public boolean setSelectedCountry(String countryID) {
        return mCountriesController.setSelectedCountryId(countryID);
    }

    public boolean setSelectedLanguage(String language) {
        // Passes a new String instance with the same characters; a null language throws
        // NullPointerException here.
        return mCountriesController.setSelectedLanguage(new String(language));
    }

    public void requestConfiguration() {
        // Registration comes before the request, so the presenter is already listening when the
        // response event is posted.
        register();
        getConfigurationController().requestConfiguration();
    }

    public void expireConfiguration() {
        getConfigurationController().expireConfiguration();
    }

    public void deleteConfiguration() {
        getConfigurationController().deleteConfiguration();
    }

    public void requestCountries() {
        register();
        mCountriesController.requestCountries();
    }

    public void expireCountries() {
        mCountriesController.expireCountries();
    }

    protected void configurationReceived(ConfigurationResponse response) {
        if (mSettingsView != null) {
            // Reached only when a settings view exists; an error status goes to the error view,
            // which must then be non-null as well.
            if (!RestUtils.responseWithError(response.getStatus())) {
                mSettingsView.onConfigurationReceived();

            } else {
                mErrorView.showError(response.getStatus());
            }
        }
    }

    protected void countriesReceived(CountriesResponse response) {
        if (mSettingsView != null) {
            if (!RestUtils.responseWithError(response.getStatus())) {
                // The countries list must be an ArrayList at runtime for this cast.
                mSettingsView.onCountriesReceived((ArrayList<Country>) response.getCountries());

            } else {
                mErrorView.showError(response.getStatus());
            }
        }
    }

    protected void userReceived(UserResponse userResponse) {
        if (mSettingsView != null) {
            // Only an error status is reported; a successful user response produces no view call.
            if (RestUtils.responseWithError(userResponse.getStatus())) mErrorView.showError(userResponse.getStatus());
        }
    }

    @Override
    protected Context getContext() {
        return mSettingsView != null ? mSettingsView.getContext() : BaseApplication.getAppContext();
    }

    protected abstract ConfigurationUseCaseController getConfigurationController();

    public void sendNewHostToRestDataSource(String newHostUrl) {
        // Posts the URL string on the controller's rest bus, where any subscriber to String events
        // on that bus receives it.
        mCountriesController.getRestBus().post(newHostUrl);
    }

    public boolean clearDiscardedElementsForSelectedCountry() {
        // Clears the discarded elements through the user listing use case and returns its result.
        return mUserListingUseCase.clearDiscarded();
    }

    /**
     *
     * Ensure if you change between jobs to instant jobs or visceversa
     */
    public boolean changeToDifferentVersionAppCountry(String newCountryId)
    {
        Country selectedCountry = mCountriesController.obtainSelectedCountry();

        Country newCountry = mCountriesController.obtainCountry(newCountryId);

        //if the newCountry instantJobs value is different to the selected one
        return (selectedCountry.getInstantJobs() != newCountry.getInstantJobs());
    }

    public boolean changeCountryFromJobsToInstantJobs(String newCountryId) {
        Country selectedCountry = mCountriesController.obtainSelectedCountry();

        // Boolean.TRUE.equals treats null like false: a selected value of null and a new value of
        // TRUE give true, while a selected value of TRUE gives false whatever the new country is.
        return !Boolean.TRUE.equals(selectedCountry.getInstantJobs()) && Boolean.TRUE.equals(mCountriesController.obtainCountry(newCountryId).getInstantJobs());
    }

    public boolean changeCountryFromInstantJobsToJobs(String newCountryId)
    {
        Country selectedCountry = mCountriesController.obtainSelectedCountry();

        // Mirror of the previous check: true only when the selected country is TRUE and the new
        // country's value is FALSE or null.
        return Boolean.TRUE.equals(selectedCountry.getInstantJobs()) && !Boolean.TRUE.equals(mCountriesController.obtainCountry(newCountryId).getInstantJobs());
    }


    /**
     *
     * Ensure the country selected matches with the country you are in
     */
    public boolean isCurrentCountryLocated()
    {
        // Uses getContext, so without a settings view the application context is used for
        // detection.
        String userLocatedCountry = LocationUtils.getUserCountryCode(getContext());
        if(userLocatedCountry != null)
        {
            // The country code is the locale part after the underscore, so "fr_FR" gives "FR", and
            // the match ignores case; a null detection result returns true below.
            String currentCountryCode = getSelectedCountry().getLocale().split("_")[1];
            return currentCountryCode.equalsIgnoreCase(userLocatedCountry);
        }
        else
        {
            return true;//default
        }
    }

    private void dependencyDomainInjection(BaseDomainComponent component){
        component.inject(this);
    }
}
