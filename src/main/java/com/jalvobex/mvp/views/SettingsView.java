/*
 * MVPView contract notified when configuration arrives and handed the list of Country values.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Country;

import java.util.ArrayList;

public interface SettingsView extends MVPView {

    void onConfigurationReceived();

    void onCountriesReceived(ArrayList<Country> countries);
}
