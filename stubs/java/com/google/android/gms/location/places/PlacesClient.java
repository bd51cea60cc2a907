// Part of the stand-in for the old Play services Places (play-services-places is not served):
// the API client behind Places.GEO_DATA_API and PLACE_DETECTION_API. It never connects; each
// connection attempt is reported, on the main looper, as failed with API_UNAVAILABLE.
package com.google.android.gms.location.places;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.location.LocalApiClient;

/**
 * Built ignoring the context, looper, settings and callbacks given to buildClient, so its failure
 * reaches only the progress callbacks of connect; disconnect does nothing and sign-out completes
 * at once.
 */
class PlacesClient extends LocalApiClient {

    static Api<Api.ApiOptions.NoOptions> newApi(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<PlacesClient, Api.ApiOptions.NoOptions>() {
            @Override
            public PlacesClient buildClient(Context context, Looper looper, ClientSettings settings,
                                            Api.ApiOptions.NoOptions options,
                                            GoogleApiClient.ConnectionCallbacks callbacks,
                                            GoogleApiClient.OnConnectionFailedListener failedListener) {
                return new PlacesClient();
            }
        }, new Api.ClientKey<PlacesClient>());
    }

    @Override
    public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
            }
        });
    }

    @Override
    public void disconnect(String reason) {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }
}
