/*
 * Drives the location field of a filter panel: an edit text, a geolocation button and a clear
 * button, with a FilterRadiusView tied to the selected location. Setting a location swaps which
 * button is visible, enables or disables the radius bar depending on whether the location has a
 * name and coordinates, and fills in the text. Clicks on the field and the buttons go to a
 * FiltersLocationListener. That listener must be set, because these views call it directly. Radius
 * getters and setters pass straight through to the radius view.
 */
package com.jalvobex.views.subviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.FiltersLocationListener;
import com.jalvobex.views.listeners.RadiusChangeListener;
import com.jalvobex.views.subviews.filters.FilterRadiusView;
import com.jalvobex.views.utils.LocationUtils;

public class LocationFilterView {

    private EditText mLocationEditText;
    private ImageView mGeolocationButton;
    private ImageView mClearLocationButton;
    private FiltersLocationListener mLocationListener;
    private FilterRadiusView mFilterRadiusView;
    /**
     * Decides whether the geolocation button appears when no location is set. Both
     * setLocationEditText and the clear button read it.
     */
    private boolean mEnabledGeoLocation;

    public LocationFilterView(View locationLayout, FilterRadiusView radiusView) {
        mLocationEditText = (EditText) locationLayout.findViewById(R.id.edittext_location);
        mGeolocationButton = (ImageView) locationLayout.findViewById(R.id.imageview_geolocation);
        mClearLocationButton = (ImageView) locationLayout.findViewById(R.id.imageview_clearlocation);
        mFilterRadiusView = radiusView;
    }

    public void setEnabledGeoLocation(boolean enabled) {
        mEnabledGeoLocation = enabled;
    }

    public void setFilterLocationListener(FiltersLocationListener listener) {
        mLocationListener = listener;
    }

    public void setRadiusChangeListener(RadiusChangeListener radiusChangeListener) {
        mFilterRadiusView.setRadiusChangeListener(radiusChangeListener);
    }

    public View getRadiusView() {
        return mFilterRadiusView.getView();
    }

    public FilterRadiusView getFilterRadiusView() {
        return mFilterRadiusView;
    }

    public RadiusSearchFilter getRadiusSearchFilter() {
        return mFilterRadiusView.getRadiusFilter();
    }

    public void setRadiusSearchFilter(RadiusSearchFilter radiusSearch) {
        mFilterRadiusView.setFilterViewValue(radiusSearch);
    }

    /**
     * Does nothing without a radius view. The minimum radius is always updated first. A location
     * with no name or no coordinates disables the bar and resets the radius to zero. Otherwise the
     * bar is enabled, and a default radius is applied only when none is selected, so an existing
     * choice is kept.
     */
    public void enableDisableRadiusFilter(Location locationSelected) {
        if (mFilterRadiusView != null) {
            Coordinates coords = LocationUtils.getMostAccurateCoordinates(locationSelected);
            mFilterRadiusView.setMinRadiusBasedOnLocation(locationSelected);
            if (TextUtils.isEmpty(LocationUtils.getLocationName(locationSelected)) || coords == null) {
                mFilterRadiusView.enableDisableRangeBar(false);
                mFilterRadiusView.resetRadiusToZero();
            } else {
                mFilterRadiusView.enableDisableRangeBar(true);
                if (mFilterRadiusView.isSelectedValueNull()) {
                    mFilterRadiusView.setDefaultValueForCurrentLocation(locationSelected);
                }
            }
        }
    }

    /**
     * A non-null location shows the clear button; null shows the geolocation button only when it
     * is enabled. Listeners are attached again on every call, so mLocationListener must be set
     * before any of these views is clicked.
     */
    public void setLocationEditText(Location locationSelected) {
        if (locationSelected != null) {
            mGeolocationButton.setVisibility(View.GONE);
            mClearLocationButton.setVisibility(View.VISIBLE);
        } else {
            mGeolocationButton.setVisibility(mEnabledGeoLocation ? View.VISIBLE : View.GONE);
            mClearLocationButton.setVisibility(View.GONE);
        }
        enableDisableRadiusFilter(locationSelected);
        setLocationText(locationSelected);
        setGeoLocationButtonListener();
        setClearLocationButtonListener();
        setLocationEdittextListener();
    }

    public void setDefaultRadiusValues(Location locationSelected) {
        mFilterRadiusView.setDefaultValueForCurrentLocation(locationSelected);
    }

    /**
     * Unlike setLocationEditText, button visibility here follows the text actually shown, so a
     * custom area, shown as its summary text, still gets the clear button. Listeners are not
     * attached again here.
     */
    public void updateLocationEditText(Location locationSelected) {
        setLocationText(locationSelected);
        if (mLocationEditText.getText() == null || TextUtils.isEmpty(mLocationEditText.getText().toString())) {
            mGeolocationButton.setVisibility(mEnabledGeoLocation ? View.VISIBLE : View.GONE);
            mClearLocationButton.setVisibility(View.GONE);
        } else {
            mGeolocationButton.setVisibility(View.GONE);
            mClearLocationButton.setVisibility(View.VISIBLE);
        }
        enableDisableRadiusFilter(locationSelected);
    }

    private void setGeoLocationButtonListener() {
        mGeolocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationListener.onGeoLocationClicked(mLocationEditText);
            }
        });
    }

    private void setClearLocationButtonListener() {
        mClearLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear click only swaps the buttons and notifies the listener; the text and
                // the radius are left for the listener to update.
                mClearLocationButton.setVisibility(View.GONE);
                if (mEnabledGeoLocation) {
                    mGeolocationButton.setVisibility(View.VISIBLE);
                    setGeoLocationButtonListener();
                }
                mLocationListener.onClearLocationClicked();
            }
        });
    }

    private void setLocationEdittextListener() {
        mLocationEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationListener.onLocationClicked();
            }
        });
    }


    /**
     * A custom area shows a fixed summary string instead of the location name.
     */
    private void setLocationText(Location location) {
        if (LocationUtils.locationHasCustomAreaSelected(location)) {
            mLocationEditText.setText(mLocationEditText.getContext().getString(R.string.map_custom_area_summary));
        } else {
            mLocationEditText.setText(LocationUtils.getLocationName(location));
        }
    }

    public void showFiltersRadiusView(boolean show) {
        if (mFilterRadiusView != null) {
            mFilterRadiusView.showRadiusView(show);
        }
    }

}
