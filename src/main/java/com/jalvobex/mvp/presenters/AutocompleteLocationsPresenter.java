/*
 * Drives an autocomplete screen for locations. requestLocations shows a loading state and asks the
 * autocomplete controller for matches. The answer comes back later as an
 * AutocompleteLocationsResponse event to onLocationsReceived, which hides loading and then shows
 * either the list or the error status. The presenter must be registered on the event bus for that
 * event to reach it. Alongside the search it reads, stores and filters recently used locations per
 * country, and exposes the selected country, language and autocomplete configuration so the view
 * can compare them with where the user is.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.common.location.AutocompleteLocationsUseCaseController;
import com.jalvobex.domain.common.location.LastLocationsUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.AutocompleteLocationsView;
import com.jalvobex.views.activities.BaseLocationsActivity;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AutocompleteLocationsPresenter extends Presenter
{

    /**
     * The injected fields are public so the members injector can assign them directly; they stay
     * null until the constructor's injection call has run.
     */
    @Inject
    public AutocompleteLocationsUseCaseController mAutocompleteLocationsController;
    @Inject
    public LastLocationsUseCaseController mLastLocationsController;

    @Inject
    public CountriesUseCaseController mCountriesUseCaseController;

    @Inject
    public ConfigurationUseCaseController mConfigurationUseCaseController;

    /**
     * Set once in the constructor; getContext tolerates a null view, but the other methods call it
     * without a check.
     */
    private final AutocompleteLocationsView mAutocompleteLocationsView;

    public AutocompleteLocationsPresenter(AutocompleteLocationsView autocompleteLocationsView, BaseDomainComponent component)
    {
        this.mAutocompleteLocationsView = autocompleteLocationsView;
        // Injection is the last constructor step, so every injected controller is set before any
        // other method can be called.
        dependencyDomainInjection(component);
    }

    private void dependencyDomainInjection(BaseDomainComponent component)
    {
        component.inject(this);
    }

    /**
     *
     * Petition for autocomplete locations
     *
     * @param locationName location name for autocomplete
     */
    public void requestLocations(String locationName)
    {
        // Loading is shown before the request is started, so the hideLoading in
        // onLocationsReceived always follows a matching show.
        mAutocompleteLocationsView.showLoading();
        mAutocompleteLocationsController.requestAutocompleteLocations(locationName);
    }

    /**
     *
     * get last locations recent locations
     */
    public ArrayList<Location> requestLastLocations()
    {
        // Recent locations are scoped to the selected country's ID, so changing the selected
        // country changes which list comes back.
        List<Location> recentLocations = mLastLocationsController.getLastLocationsByCountryID(getCurrentCountryID());
        if (recentLocations != null)
        {
            // The cast succeeds only if the controller's list is an ArrayList at runtime; null is
            // passed through, so callers must handle having no history.
            return (ArrayList<Location>) recentLocations;
        }
        else
        {
            return null;
        }
    }

    /**
     *
     * Add new location to the last locations
     */
    public void addLastLocation(Location newLastLocation, String countryId)
    {
        // The country ID comes from the caller rather than from the selected country, so a
        // location can be stored under any country.
        mLastLocationsController.addLastLocations(newLastLocation, countryId);
    }


    /**
     * The event bus calls this with the autocomplete answer to the request started by
     * requestLocations.
     */
    @Subscribe
    public void onLocationsReceived(AutocompleteLocationsResponse locationsSearchResponse)
    {
        // Loading is hidden before the status check, so the spinner clears on both the success
        // path and the error path.
        mAutocompleteLocationsView.hideLoading();
        if (!RestUtils.responseWithError(locationsSearchResponse.getStatus()))
        {
            ArrayList<Location> locationList = (ArrayList<Location>) locationsSearchResponse.getLocations();

            // The locations are shown first, and then the response time from the status is passed
            // on; the view must be a BaseLocationsActivity at runtime for that cast to succeed.
            mAutocompleteLocationsView.showLocations(locationList);

            ((BaseLocationsActivity) mAutocompleteLocationsView).trackResponseTiming(locationsSearchResponse.getStatus().getResponseTimingMillis());

        }
        else
        {
            mAutocompleteLocationsView.showError(locationsSearchResponse.getStatus());
        }
    }

    @Override
    protected Context getContext()
    {
        // Falls back to the application context when the presenter was built with a null view.
        return mAutocompleteLocationsView != null ? mAutocompleteLocationsView.getContext() : BaseApplication.getAppContext();
    }

    /**
     *
     * Filters a list of locations using the query
     *
     * @param recentLocations list to be filtered
     * @param query filter string
     * @return filtered list
     */
    public ArrayList<Location> filterLocationList(List<Location> recentLocations, String query)
    {
        // Filtering is delegated to the autocomplete controller; the returned list must be an
        // ArrayList at runtime for the cast.
        return (ArrayList<Location>) mAutocompleteLocationsController.filterLocationsList(recentLocations, query);
    }

    /**
     *
     * Ensure the country from where we get the locations matches with the country you are in
     */
    public boolean isCurrentCountryLocated()
    {
        String userLocatedCountry = LocationUtils.getUserCountryCode(mAutocompleteLocationsView.getContext());
        // When the user's country cannot be detected (null), the check returns true, so missing
        // location data never blocks the flow; otherwise the codes are compared ignoring case.
        if(userLocatedCountry != null)
        {
            return getCurrentCountryCode().equalsIgnoreCase(userLocatedCountry);
        }
        else
        {
            return true;
        }
    }

    public String getCurrentCountryCode()
    {
        // Takes the part after the first underscore of the selected country's locale, so "es_ES"
        // gives "ES"; a locale without an underscore makes index 1 out of range and throws.
        String countryCode = mCountriesUseCaseController.obtainSelectedCountry().getLocale().split("_")[1];
        return countryCode;
    }

    public String getAutocompleteCountryCode()
    {
        return mConfigurationUseCaseController.getAutocompleteConfiguration().getCountryCode();
    }

    public String getCurrentLanguage()
    {
        String currentLang = SingletonCommon.getInstance().getHeadersInfo().getLocaleSelected();
        return currentLang;
    }

    public String getCurrentCountryID()
    {
        return mCountriesUseCaseController.obtainSelectedCountry().getCountryID();
    }

    public String getCurrentCountryName()
    {
        return mCountriesUseCaseController.obtainSelectedCountry().getCountryName();
    }

    public Boolean isGooglePlacesEnabled()
    {
        Boolean result;
        // The configuration is fetched twice, once for this null check and once to read the flag.
        if (mConfigurationUseCaseController.getAutocompleteConfiguration() == null)
        {
            // if we can't compute configuration consider google places disabled
            result = false;
        }
        else
        {
            result = mConfigurationUseCaseController.getAutocompleteConfiguration().getGooglePlacesEnabled();
        }
        return result;
    }
}
