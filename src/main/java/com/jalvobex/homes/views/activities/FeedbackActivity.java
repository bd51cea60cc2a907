/*
 * Feedback screen that gives its base class only a configuration presenter, created from the
 * application's components on the first request and then reused from the inherited field.
 */
package com.jalvobex.homes.views.activities;

import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.views.activities.BaseFeedbackActivity;

/**
 * Activity that lets the user provide feedback about the app
 */
public class FeedbackActivity extends BaseFeedbackActivity {

    @Override
    protected BaseConfigurationPresenter getConfigurationPresenter() {
        if (mConfigurationPresenter == null) {
            mConfigurationPresenter = new ConfigurationPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mConfigurationPresenter;
    }

}
