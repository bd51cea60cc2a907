package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.mvp.views.AutocompleteLocationsView;
import com.jalvobex.views.application.BaseApplication;

import javax.inject.Inject;

/**
 * Presenter of the Last Locations View. Contains a view (to interact with UI elements) and a
 * controller (to get data)
 */
public class LastLocationsPresenter extends Presenter {

    /**
     * Both controllers are filled by the injector; this class declares no subscriber methods of
     * its own.
     */
    @Inject
    public AutocompleteLocationsUseCaseController mAutocompleteLocationsController;

    @Inject
    public LastLocationsUseCaseController mLastLocationsController;

    /**
     * Set once in the constructor and may be null; getContext handles that case.
     */
    private final AutocompleteLocationsView mAutocompleteLocationsView;

    /**
     * Constructor of the LastLocationsPresenter. Injects the Presenter with event bus and the
     * use case controllers needed.
     *
     * @param view                the MVP view
     */
    public LastLocationsPresenter(AutocompleteLocationsView view, BaseDomainComponent baseDomainComponent) {
        mAutocompleteLocationsView = view;
        dependencyDomainInjection(baseDomainComponent);
    }

    private void dependencyDomainInjection(BaseDomainComponent baseDomainComponent) {
        baseDomainComponent.inject(this);
    }

    @Override
    protected Context getContext() {
        // Without a view, this falls back to the application context, so Presenter.buildHeaders
        // still gets a context.
        return mAutocompleteLocationsView != null ? mAutocompleteLocationsView.getContext() : BaseApplication.getAppContext();
    }
}
