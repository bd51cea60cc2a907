/*
 * Presenter for shared listings in the homes module: it passes the base component to
 * BaseSharedListingPresenter, then injects itself from the homes DomainComponent.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;

public class SharedListingPresenter extends BaseSharedListingPresenter {

    public SharedListingPresenter(final BaseDomainComponent domainComponent, final DomainComponent domainHomesComponent) {
        super(domainComponent);
        dependencyDomainInjection(domainHomesComponent);
    }

    private void dependencyDomainInjection(DomainComponent domainComponent) {
        domainComponent.inject(this);
    }

    /**
     * Consumes the SingletonCommon deeplink flag once. The listing is added only while the flag is
     * set, and because the flag is cleared right afterwards, later calls do nothing until
     * something sets it again.
     */
    @Override
    public void addIfSharedLink(Listing listing) {
        if (SingletonCommon.getInstance().isDeeplinkSharedLink()) {
            addShared(listing);
            SingletonCommon.getInstance().setDeeplinkSharedLink(false);
        }
    }
}
