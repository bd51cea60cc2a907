// Part of the stand-in for the old Play services Places (play-services-places is not served):
// the API client behind Places.GEO_DATA_API and PLACE_DETECTION_API. It never connects; each
// connection attempt is reported, on the main looper, as failed with API_UNAVAILABLE.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Set;

class PlacesClient implements Api.Client {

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
    public boolean isConnecting() {
        return false;
    }

    @Override
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public boolean requiresSignIn() {
        return false;
    }

    @Override
    public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        callbacks.onSignOutComplete();
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }

    @Override
    public Intent getSignInIntent() {
        return null;
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public IBinder getServiceBrokerBinder() {
        return null;
    }

    @Override
    public Feature[] getRequiredFeatures() {
        return new Feature[0];
    }

    @Override
    public String getEndpointPackageName() {
        return "com.google.android.gms";
    }

    @Override
    public int getMinApkVersion() {
        return 0;
    }

    @Override
    public Feature[] getAvailableFeatures() {
        return new Feature[0];
    }

    @Override
    public Set<Scope> getScopesForConnectionlessNonSignIn() {
        return Collections.emptySet();
    }

    @Override
    public String getLastDisconnectMessage() {
        return null;
    }
}
