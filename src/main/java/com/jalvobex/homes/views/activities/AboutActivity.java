/*
 * Supplies the about screen's base class with its country and configuration presenters, each built
 * from the application's base and app-specific components. Both getters create their presenter on
 * the first call and cache it in the inherited field, so later calls return the same instance.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.views.activities.BaseAboutActivity;

/**
 * In charge of displaying info about this app, to the users
 */
public class AboutActivity extends BaseAboutActivity {

    @Override
    protected BaseCountriesPresenter getCountriesPresenter() {
        // Built only once; later calls reuse the cached presenter.
        if (mCountriesPresenter == null) {
            mCountriesPresenter = new CountriesPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mCountriesPresenter;
    }

    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new ConfigurationPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mConfigurationPresenter;
    }
}
