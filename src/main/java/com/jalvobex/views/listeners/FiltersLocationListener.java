/*
 * Callback for location clicks, clearing the location, and geolocation requests given an EditText.
 */
package com.jalvobex.views.listeners;

import android.widget.EditText;

public interface FiltersLocationListener {
    void onLocationClicked();
    void onClearLocationClicked();
    void onGeoLocationClicked(EditText editText);
}
