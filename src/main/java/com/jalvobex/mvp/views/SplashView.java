/*
 * Gathers separate callbacks for configuration, countries, user listings with an updated count,
 * saved searches and user data, and answers through allRequestReceived whether all of them have
 * arrived.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Status;

public interface SplashView extends MVPView {

    void onConfigurationReceived(Status status);

    void onCountriesReceived(Status status);

    void onMyListingsReceived(int listingsUpdated,
                              Status status);

    void onSavedSearchesReceived();

    void onUserReceived(Status status);

    boolean allRequestReceived();
}
