/*
 * Base for search screens that combine a location field, a radius filter with a pop-up map, a
 * service banner and a search button showing the result count. The host context must implement
 * both OnSearchListener and OnServiceListener. Radius changes, location updates and summary
 * refreshes all end in onFilterChanged, which calls the subclass's requestNumberOfResults, and the
 * count is shown through setNumberOfResults. buildLocationAndRadiusFilterView needs the root view
 * saved in onViewCreated, and it must run before a location is updated or the radius map is first
 * shown. The map fragment is created lazily on the first radius press and afterwards found again
 * by tag.
 */
package com.jalvobex.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.ServiceAd;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.custom.ServicesBannerView;
import com.jalvobex.views.listeners.FilterChangeListener;
import com.jalvobex.views.listeners.FiltersLocationListener;
import com.jalvobex.views.listeners.OnSearchListener;
import com.jalvobex.views.listeners.OnServiceListener;
import com.jalvobex.views.listeners.RadiusChangeListener;
import com.jalvobex.views.subviews.LocationFilterView;
import com.jalvobex.views.subviews.filters.FilterRadiusView;
import com.jalvobex.views.utils.LocationUtils;

import java.util.List;

public abstract class BaseSearchFragment extends BaseFragment implements RadiusChangeListener, FilterChangeListener {

    protected OnSearchListener mSearchListener;
    protected OnServiceListener mServiceListener;
    /**
     * Current location; null means all locations, which the summary shows as the lowercased hint
     * text.
     */
    protected Location mLocation;
    protected ViewGroup mServiceView;
    protected LocationFilterView mLocationFilterView;
    /**
     * Child fragment holding the radius map; null until the first radius press.
     */
    protected MapRadiusFragment mRadiusMapFragment;
    protected String FRAGMENT_TAG = "MapRadiusFragment";
    private ViewGroup mRootView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root must be a ViewGroup; later lookups and the dismiss-map click listener use it.
        mRootView = (ViewGroup) view;
        setLastSearchesButton();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts target the same context, so one object must implement both interfaces; if
            // either cast fails, the exception is rethrown with a descriptive message.
            mSearchListener = (OnSearchListener) context;
            mServiceListener = (OnServiceListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnSearchListener and OnServiceListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mSearchListener = null;
        mServiceListener = null;
    }

    @Override
    public void onRadiusPressed() {
        showRadiusMap();
    }

    /**
     * On each radius change the map circle follows, if the map exists, and a new result count is
     * requested.
     */
    @Override
    public void onRadiusChanged(RadiusSearchFilter radiusSearchFilter) {
        if (mRadiusMapFragment != null) {
            mRadiusMapFragment.updateMapRadius(radiusSearchFilter);
        }
        onFilterChanged();
    }

    /**
     * Closes the map, if it exists, and requests a fresh count.
     */
    @Override
    public void onRadiusReleased() {
        hideModalMap();
        onFilterChanged();
    }

    public LocationFilterView getLocationFilterView() {
        return mLocationFilterView;
    }

    /**
     * Builds the radius view inside its container using the selected country, and wraps it
     * together with the root in a LocationFilterView. It then sets the text, default radius and
     * enabled state from the location. Both listeners are attached after these initial values are
     * set.
     */
    public void buildLocationAndRadiusFilterView(RadiusSearchFilter radiusSearchFilter,
                                                 BaseCountriesPresenter countriesPresenter, Location location,
                                                 FiltersLocationListener onFilterLocationLister) {
        mLocation = location;
        final int radiusViewResId = R.layout.filter_radius;
        FilterRadiusView radiusView = new FilterRadiusView(
                (ViewGroup) mRootView.findViewById(R.id.framelayout_radius_filter_container),
                radiusSearchFilter, countriesPresenter.getSelectedCountry(), radiusViewResId);
        mLocationFilterView = new LocationFilterView(mRootView, radiusView);
        enableGeolocationButton(countriesPresenter);
        mLocationFilterView.setLocationEditText(location);
        mLocationFilterView.setDefaultRadiusValues(location);
        mLocationFilterView.enableDisableRadiusFilter(location);
        mLocationFilterView.setFilterLocationListener(onFilterLocationLister);
        mLocationFilterView.setRadiusChangeListener(this);
    }

    public void enableGeolocationButton(BaseCountriesPresenter countriesPresenter) {
        if (mLocationFilterView != null) {
            mLocationFilterView.setEnabledGeoLocation(countriesPresenter.isCurrentCountryLocated());
        }
    }

    /**
     * Ignored until buildLocationAndRadiusFilterView has run. Otherwise it stores the location and
     * refreshes the geolocation button, text, radius defaults and enablement. It moves the map if
     * one exists, and updateSummaryLocation then requests a new count.
     */
    public void updateSelectedLocation(Location location, BaseCountriesPresenter countriesPresenter) {
        if (mLocationFilterView != null) {
            mLocation = location;
            enableGeolocationButton(countriesPresenter);
            mLocationFilterView.updateLocationEditText(location);
            mLocationFilterView.setDefaultRadiusValues(location);
            mLocationFilterView.enableDisableRadiusFilter(location);
            if (mRadiusMapFragment != null) {
                mRadiusMapFragment.updateLocation(location);
            }
            updateSummaryLocation();
        }
    }

    /**
     * Chooses one of three texts: the custom-area string when the location has a custom area, the
     * location's name otherwise, or the lowercased all-locations hint when no location is set. The
     * view is looked up in the activity, so the fragment must be attached. A new count is
     * requested in every case.
     */
    public void updateSummaryLocation() {
        final TextView titleLocation = (TextView) getActivity().findViewById(R.id.search_summary_location);
        if (mLocation != null) {
            if (LocationUtils.locationHasCustomAreaSelected(mLocation)) {
                final String customAreaSelected = getResources().getString(R.string.map_custom_area_summary);
                titleLocation.setText(customAreaSelected);
            } else {
                String locationName = LocationUtils.getLocationName(mLocation);
                titleLocation.setText(locationName);
            }
        } else {
            String allLocationsString = getResources().getString(R.string.all_location_hint_filter);
            titleLocation.setText(allLocationsString.toLowerCase());
        }
        onFilterChanged();
    }

    private void setLastSearchesButton() {
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is null after onDetach, so a click at that point is ignored.
                if (mSearchListener != null) {
                    mSearchListener.onOpenLastSearches();
                }
            }
        };
        mRootView.findViewById(R.id.button_fragmentsearch_last_search).setOnClickListener(onClickListener);
    }

    private void hideModalMap() {
        if (mRadiusMapFragment != null) {
            mRadiusMapFragment.hideMap();
        }
    }

    /**
     * Resolves the map fragment in order: the cached field, then the child fragment found by tag,
     * then a new instance. Each call reinstalls the root click listener that hides the map.
     */
    private void showRadiusMap() {
        if (mRadiusMapFragment == null) {
            mRadiusMapFragment = (MapRadiusFragment) getChildFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (mRadiusMapFragment == null) {
                buildRadiusMapFragment();
            }
        }
        setRootviewDismissMapListener();
        mRadiusMapFragment.showMap();
    }

    private void buildRadiusMapFragment() {
        FrameLayout radiusContainer = buildMapRadiusContainer();
        mRadiusMapFragment = MapRadiusFragment.newInstance(mLocation, mLocationFilterView.getRadiusSearchFilter());
        getChildFragmentManager().beginTransaction()
                .replace(radiusContainer.getId(), mRadiusMapFragment, FRAGMENT_TAG)
                .commit();
    }

    /**
     * Places the map container at x 0 and y 60 pixels above the bottom of the radius view; a
     * radius-view bottom of 400 gives y 340. getBottom is relative to the view's parent and is
     * only meaningful once layout has happened.
     */
    private FrameLayout buildMapRadiusContainer() {
        final int headerFragmentHeight = mLocationFilterView.getRadiusView().getBottom();
        FrameLayout radiusContainer = (FrameLayout) mRootView.findViewById(R.id.framelayout_map_radius);
        radiusContainer.setX(0);
        radiusContainer.setY(headerFragmentHeight - 60);
        return radiusContainer;
    }

    private void setRootviewDismissMapListener() {
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRadiusMapFragment != null) {
                    mRadiusMapFragment.hideMap();
                }
            }
        });
    }

    /**
     * Shows only the first service ad. A non-null, non-empty list gets a banner added, and the
     * service view and its container are revealed after 1000 ms. A null or empty list hides both
     * at once. mSearchListener must be set, so this only works while the fragment is attached.
     */
    public void loadServiceView() {
        List<ServiceAd> serviceAdList = mSearchListener.onGetServiceAdList();
        mServiceView = (ViewGroup) mRootView.findViewById(R.id.service_view);
        if (serviceAdList != null && serviceAdList.size() > 0) {
            Listing listing = new Listing();
            listing.setServiceLink(serviceAdList.get(0));
            ServicesBannerView sbv = new ServicesBannerView(getContext(), mServiceListener, listing, true);
            mServiceView.addView(sbv);
            final int delayServiceView = 1000;
            // new Handler() binds to the calling thread's looper, so this must be called on the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mServiceView.setVisibility(View.VISIBLE);
                    mRootView.findViewById(R.id.service_view_container).setVisibility(View.VISIBLE);
                }
            }, delayServiceView);
        } else {
            mServiceView.setVisibility(View.GONE);
            mRootView.findViewById(R.id.service_view_container).setVisibility(View.GONE);
        }
    }

    /**
     * Both overloads ignore any argument and ask the subclass for a new result count.
     */
    @Override
    public void onFilterChanged() {
        requestNumberOfResults();
    }

    @Override
    public void onFilterChanged(PropertyTypeGroup typeGroup) {
        requestNumberOfResults();
    }

    /**
     * A positive count makes the button clickable and accent-filled, and fills the results
     * template with the count formatted by LocationUtils.formatNumber. Zero or a negative count
     * makes it unclickable and gray, and formats the no-results string with 0.
     */
    public void setNumberOfResults(Context context, int numberOfResults) {
        String buttonText;
        if (numberOfResults > 0) {
            getSearchButton().setClickable(true);
            String numberOfResultsString = LocationUtils.formatNumber(context, numberOfResults);
            final String buttonTextTemplate = getString(R.string.search_filter_button_results_text);
            buttonText = String.format(buttonTextTemplate, numberOfResultsString);
            getSearchButton().setBackgroundResource(R.drawable.button_custom_accent_filled);
        } else {
            getSearchButton().setClickable(false);
            final String noResultsString = getString(R.string.title_activity_listing_list);
            buttonText = String.format(noResultsString, 0);
            getSearchButton().setBackgroundColor(ContextCompat.getColor(context, android.R.color.darker_gray));
        }
        TextView buttonTextview = (TextView) getSearchButton().findViewById(R.id.search_button_textview);
        buttonTextview.setText(buttonText);
    }

    /**
     * The returned view must contain search_button_textview, which setNumberOfResults writes to.
     */
    protected abstract View getSearchButton();

    /**
     * Invoked on every filter change; setNumberOfResults is the path for showing the answer.
     */
    protected abstract void requestNumberOfResults();

    public abstract void resetFragmentFields();

    public abstract void updateSummary();

    public abstract void collapseExtendList(boolean enabled);

    public abstract void collapseExtendList(boolean enabled, boolean enabled1);
}
