package com.jalvobex.views.subviews.filters;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.Location;
import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileListingFields;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.RadiusChangeListener;
import com.jalvobex.views.subviews.rangebar.CustomRangeBar;

/**
 * Search radius around the selected location, picked on a single-thumb bar whose ticks run from
 * the filter's min to its max in steps of its step. Radii are whole distance units (the country's
 * distance symbol, e.g. km); 0 means no radius.
 * <p>
 * The view writes the selection into the RadiusSearchFilter it was given and tells the
 * RadiusChangeListener when the thumb is pressed, moved to another tick and released.
 */
public class FilterRadiusView implements CustomRangeBar.OnRangeBarChangeListener {

    private ViewGroup mView;
    private TextView mRadiusTextView;
    private CustomRangeBar mSeekBar;
    private RadiusSearchFilter mRadiusFilter;
    private Country mCountry;
    private RadiusChangeListener mRadiusChangeListener;
    /**
     * Value of the first tick. It is above the filter's min for locations that are a single
     * point, where a radius of 0 would find nothing.
     */
    private int mMinRadius;

    public FilterRadiusView(ViewGroup container, RadiusSearchFilter radiusFilter, Country country, int viewId) {
        mCountry = country;
        // With attachToRoot true, inflate returns the container, so mView is the container.
        mView = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(viewId, container, true);
        mRadiusTextView = (TextView) mView.findViewById(R.id.radius_value);
        mSeekBar = (CustomRangeBar) mView.findViewById(R.id.radius_range_bar);
        mSeekBar.setRangeBarEnabled(false);
        setTouchListener();

        mRadiusFilter = radiusFilter;
        mMinRadius = getFilterMin();
        setFilterViewValue(radiusFilter);
    }

    public View getView() {
        return mView;
    }

    public RadiusSearchFilter getRadiusFilter() {
        return mRadiusFilter;
    }

    public void setRadiusChangeListener(RadiusChangeListener radiusChangeListener) {
        mRadiusChangeListener = radiusChangeListener;
    }

    /**
     * Binds the view to radiusFilter and moves the thumb to its selection, or to its default
     * while nothing is selected. The selection itself is not changed.
     */
    public void setFilterViewValue(RadiusSearchFilter radiusFilter) {
        mRadiusFilter = radiusFilter;
        updateBar();
    }

    public boolean isSelectedValueNull() {
        return mRadiusFilter.getSel() == null;
    }

    /**
     * Sets the radius to 0 (no radius) and puts the thumb at the first tick.
     */
    public void resetRadiusToZero() {
        mRadiusFilter.setSel(0);
        updateBar();
    }

    public void enableDisableRangeBar(boolean enable) {
        mSeekBar.setEnabled(enable);
        mRadiusTextView.setEnabled(enable);
    }

    /**
     * Selects the default radius for the location: the location default (defLocation) for the
     * user's own position when the filter has one, the general default otherwise.
     */
    public void setDefaultValueForCurrentLocation(Location location) {
        if (location != null && location.getUserLocation() != null && mRadiusFilter.getDefLocation() != null) {
            mRadiusFilter.setSel(mRadiusFilter.getDefLocation());
        } else {
            mRadiusFilter.setSel(mRadiusFilter.getDef());
        }
        updateBar();
    }

    /**
     * A location that is a single point (the user's position or a place found by address) needs
     * a radius, so the bar then starts at the first step above 0; an area location can use 0. A
     * selection below the new minimum is raised to it.
     */
    public void setMinRadiusBasedOnLocation(Location location) {
        int filterMin = getFilterMin();
        if (isPointLocation(location) && filterMin == 0) {
            mMinRadius = getStep();
        } else {
            mMinRadius = filterMin;
        }
        if (mRadiusFilter.getSel() != null && mRadiusFilter.getSel() < mMinRadius) {
            mRadiusFilter.setSel(mMinRadius);
        }
        updateBar();
    }

    public void showRadiusView(boolean show) {
        mView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRangeChangeListener(CustomRangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                      String leftPinValue, String rightPinValue) {
        mRadiusFilter.setSel(getRadiusForIndex(rightPinIndex));
        updateRadiusText();
        if (mRadiusChangeListener != null) {
            mRadiusChangeListener.onRadiusChanged(mRadiusFilter);
        }
    }

    /**
     * Sets the bar's ticks and thumb from the filter without telling the listener. The bar's
     * tick values are just the indices 0, 1, 2...; tick i stands for the radius
     * mMinRadius + i * step, and the last tick for the filter's max.
     */
    private void updateBar() {
        mSeekBar.setOnRangeBarChangeListener(null);
        mSeekBar.setDefaultTickInterval();
        mSeekBar.setTickEnd(getTickCount() - 1);
        mSeekBar.setSeekPinByIndex(getIndexForRadius(getShownRadius()));
        mSeekBar.setOnRangeBarChangeListener(this);
        updateRadiusText();
    }

    private void updateRadiusText() {
        String distanceSymbol = mCountry != null && mCountry.getDistanceSymbol() != null ? mCountry.getDistanceSymbol() : "";
        mRadiusTextView.setText(getShownRadius() + distanceSymbol);
    }

    /**
     * The selection, or the default while nothing is selected.
     */
    private int getShownRadius() {
        if (mRadiusFilter.getSel() != null) {
            return mRadiusFilter.getSel();
        }
        return mRadiusFilter.getDef() != null ? mRadiusFilter.getDef() : mMinRadius;
    }

    /**
     * Enough ticks to reach max, and at least two. For example min 0, max 52 and step 5 give 12
     * ticks: 0, 5, ..., 50 and 52.
     */
    private int getTickCount() {
        return Math.max(2, (getFilterMax() - mMinRadius + getStep() - 1) / getStep() + 1);
    }

    private int getIndexForRadius(int radius) {
        if (radius >= getFilterMax()) {
            return getTickCount() - 1;
        }
        return Math.round((float) (radius - mMinRadius) / getStep());
    }

    private int getRadiusForIndex(int index) {
        return Math.min(getFilterMax(), mMinRadius + index * getStep());
    }

    private int getFilterMin() {
        return mRadiusFilter.getMin() != null ? mRadiusFilter.getMin() : 0;
    }

    private int getFilterMax() {
        return mRadiusFilter.getMax() != null ? mRadiusFilter.getMax() : getFilterMin();
    }

    private int getStep() {
        return mRadiusFilter.getStep() != null && mRadiusFilter.getStep() > 0 ? mRadiusFilter.getStep() : 1;
    }

    private boolean isPointLocation(Location location) {
        return location != null && (location.getUserLocation() != null
                || location.getType() == EnumMobileListingFields.GOOGLE_PLACES_API);
    }

    private void setTouchListener() {
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                // Only reports the gesture; returning false lets the bar move its thumb.
                if (mRadiusChangeListener != null && v.isEnabled()) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        mRadiusChangeListener.onRadiusPressed();
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        mRadiusChangeListener.onRadiusReleased();
                    }
                }
                return false;
            }
        });
    }
}
