/*
 * Provides the ads and countries presenters. Each is built on the first request from the component
 * objects passed in and cached in a public field, so repeated requests on the same module object
 * return the same presenter. The DomainComponent argument is the component that owns this module.
 */
package com.jalvobex.homes.di;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.di.ViewsScope;
import com.jalvobex.homes.mvp.presenters.AdsPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresenterModule {

    public AdsPresenter mAdsPresenter;
    public CountriesPresenter mCountriesPresenter;

    public PresenterModule() {
    }

    @ViewsScope
    @Provides
    public AdsPresenter provideAdsPresenter(DomainComponent component) {
        if(mAdsPresenter == null)
            mAdsPresenter = new AdsPresenter(component);
        return mAdsPresenter;
    }

    @ViewsScope
    @Provides
    public CountriesPresenter provideCountriesPresenter(BaseDomainComponent baseDomainComponent, DomainComponent domainComponent) {
        if(mCountriesPresenter == null)
            mCountriesPresenter = new CountriesPresenter(baseDomainComponent, domainComponent);
        return mCountriesPresenter;
    }
}
