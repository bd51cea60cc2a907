package com.jalvobex.mvp.presenters;

import com.jalvobex.mobile.model.entities.v4.common.configuration.AdsConfiguration;

/**
 * Presenter to manage all Ads related controller communications.
 * Is used just to make petitions to obtain the model to the Controller, without any logic.
 */
public abstract class BaseAdsPresenter {

    protected AdsConfiguration mAdsConfiguration;

    /**
     * Always delegates to the subclass; mAdsConfiguration is not read here.
     */
    public AdsConfiguration getAdsConfiguration() {
        return getAdsConfigurationByPetition();
    }

    protected abstract AdsConfiguration getAdsConfigurationByPetition();

}
