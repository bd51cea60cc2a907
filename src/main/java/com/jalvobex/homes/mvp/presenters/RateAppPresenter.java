/*
 * Rate-app presenter that gets its ConfigurationHomesUseCaseController from the homes
 * DomainComponent and then, still inside the constructor, copies the rate-app configuration out of
 * it into mRateAppConfiguration.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.mvp.views.RateAppView;

import javax.inject.Inject;

public class RateAppPresenter extends BaseRateAppPresenter {

  @Inject public ConfigurationHomesUseCaseController mConfigurationController;

  public RateAppPresenter(
      RateAppView rateAppView,
      BaseDomainComponent domainComponent,
      DomainComponent dependencyDomainInjection) {
    super(rateAppView, domainComponent);
    dependencyDomainInjection(dependencyDomainInjection);

    // Must come after the injection call: mConfigurationController is null until inject(this)
    // fills it, and reading it earlier would throw NullPointerException.
    mRateAppConfiguration =
        mConfigurationController.obtainConfigurationSync().getRateAppConfiguration();
  }

  private void dependencyDomainInjection(DomainComponent domainComponent) {
    domainComponent.inject(this);
  }
}
