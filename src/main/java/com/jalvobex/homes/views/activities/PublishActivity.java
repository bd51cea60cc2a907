/*
 * Gives the shared publish screen a configuration presenter for this app. It is created from the
 * two application components on the first request and then reused.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.views.activities.BasePublishActivity;

public class PublishActivity extends BasePublishActivity {
    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        // The presenter is created only once, and the same instance stays in the base-class field
        // for later calls.
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new ConfigurationPresenter(HomesApplication.getBaseComponent(this),
                    HomesApplication.getComponent(this));
        }

        return mConfigurationPresenter;
    }
}
