/*
 * Declares the view-level injection graph, which combines DomainModule and PresenterModule with a
 * BaseDomainComponent that must be supplied, and fills the injected fields of the presenters and
 * the listing adapter named below. Each inject method takes an object that already exists and sets
 * its members without creating it, so callers hand themselves in after construction. Bindings
 * marked ViewsScope are kept once per component instance and shared by every object injected
 * through that instance.
 */
package com.jalvobex.homes.di;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.di.ViewsScope;
import com.jalvobex.homes.mvp.presenters.AdsPresenter;
import com.jalvobex.homes.mvp.presenters.ConfigurationPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.FiltersPresenter;
import com.jalvobex.homes.mvp.presenters.InitialPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.LoginPresenter;
import com.jalvobex.homes.mvp.presenters.RateAppPresenter;
import com.jalvobex.homes.mvp.presenters.SavedSearchesPresenter;
import com.jalvobex.homes.mvp.presenters.SearchPresenter;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter;
import com.jalvobex.homes.mvp.presenters.UserAccountPresenter;
import com.jalvobex.homes.views.adapters.ListingRecyclerAdapter;
import com.jalvobex.mvp.presenters.BaseReportListingPresenter;

import dagger.Component;

/**
 * This component cannot be built without a BaseDomainComponent instance, and apart from the two
 * modules only the bindings that component exposes are visible here.
 */
@ViewsScope
@Component(
        dependencies = {BaseDomainComponent.class},
        modules = {
                DomainModule.class,
                PresenterModule.class
        }
)
public interface DomainComponent {

    // PRESENTERS
    void inject(InitialPresenter initialPresenter);

    void inject(ConfigurationPresenter configurationPresenter);

    void inject(LoginPresenter loginPresenter);

    void inject(UserAccountPresenter userAccountPresenter);

    void inject(SearchPresenter searchPresenter);

    void inject(SavedSearchesPresenter savedSearchesPresenter);

    void inject(FiltersPresenter filtersPresenter);

    void inject(FavoritesPresenter favoritesPresenter);

    void inject(ListingResultsPresenter listingResultsPresenter);

    void inject(CountriesPresenter countriesPresenter);

    void inject(AdsPresenter adsPresenter);

    void inject(SharedListingPresenter sharedListingPresenter);

    void inject(RateAppPresenter rateAppPresenter);

    void inject(TrackDataPresenter trackDataPresenter);

    // ADAPTERS
    void inject(ListingRecyclerAdapter listingAdapter);

    // PRESENTERS
    void inject(BaseReportListingPresenter baseReportListingPresenter);
}
