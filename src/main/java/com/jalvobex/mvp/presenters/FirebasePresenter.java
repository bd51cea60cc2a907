package com.jalvobex.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.mvp.views.MVPView;

import javax.inject.Inject;

/**
 * Presenter holding the countries use case controller.
 */
public class FirebasePresenter {
    /**
     * This class does not extend Presenter, so it has no UI bus and never registers for events.
     */
    @Inject
    public CountriesUseCaseController mCountriesController;

    /**
     * Constructor of the FirebasePresenter. Injects the use case controller needed.
     *
     * @param mvpView             the MVP view
     * @param baseDomainComponent BaseDomainComponent needed for the injection
     */
    public FirebasePresenter(MVPView mvpView, BaseDomainComponent baseDomainComponent) {
        // The mvpView argument is not stored; only injection happens here.
        dependencyDomainInjection(baseDomainComponent);
    }

    private void dependencyDomainInjection(BaseDomainComponent baseDomainComponent) {
        baseDomainComponent.inject(this);
    }
}
