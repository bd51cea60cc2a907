/*
 * Supplies the advertising configuration for the homes presenters. The constructor first fills the
 * injected configuration controller, then reads the ads configuration from it synchronously into
 * the inherited mAdsConfiguration field. The petition override builds a separate configuration in
 * code whose single services ad points at an HTML page bundled in the app assets.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.ListingResultsBannerConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.ServiceAd;
import com.jalvobex.mobile.model.entities.v4.common.configuration.AdsConfiguration;
import com.jalvobex.mvp.presenters.BaseAdsPresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdsPresenter extends BaseAdsPresenter {

    @Inject
    ConfigurationHomesUseCaseController configurationController;

    public AdsPresenter(DomainComponent aDomainComponent) {
        // Must run before the next line, because configurationController is only set by this
        // injection and would still be null otherwise.
        dependencyDomainInjection(aDomainComponent);
        // Blocks until the configuration is available, so constructing this presenter waits on the
        // controller.
        mAdsConfiguration = configurationController.obtainConfigurationSync().getAdsConfiguration();
    }

    private void dependencyDomainInjection(DomainComponent aDomainComponent) {
        aDomainComponent.inject(AdsPresenter.this);
    }

    /**
     * Ignores the remote configuration and returns a fresh object each call, holding one banner
     * configuration with exactly one services ad.
     */
    @Override
    protected AdsConfiguration getAdsConfigurationByPetition() {
        AdsConfiguration adsConfiguration = new AdsConfiguration();
        ListingResultsBannerConfiguration listingResultsBannerConfiguration = new ListingResultsBannerConfiguration();
        List<ServiceAd> servicesAds = new ArrayList<>();
        ServiceAd servicesAd = new ServiceAd();
        servicesAd.setUrl("file:///android_asset/services_ad/index.html");
        servicesAds.add(servicesAd);
        listingResultsBannerConfiguration.setServicesAd(servicesAds);
        adsConfiguration.setListingResultsBannerConfiguration(listingResultsBannerConfiguration);
        return adsConfiguration;
    }
}
