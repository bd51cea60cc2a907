/*
 * Connecting goes through PhoneClient, which reports success on its own looper; FusedLocationApi
 * then keeps one platform GPS listener per app listener in a map, so a second request for the same
 * listener replaces the first.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' fused location provider (play-services-location): the real one
 * binds to the Play services app of a phone, which a Robolectric device does not have. This one
 * connects at once and passes on the positions of the phone's own GPS provider (the platform
 * LocationManager, whose position the device or a test sets), the last known one first.
 */
public final class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<PhoneClient, Api.ApiOptions.NoOptions>() {
                @Override
                public PhoneClient buildClient(Context context, Looper looper, ClientSettings settings,
                                               Api.ApiOptions.NoOptions options, ConnectionCallbacks connected,
                                               OnConnectionFailedListener failed) {
                    return new PhoneClient(looper, connected);
                }
            }, new Api.ClientKey<PhoneClient>());

    public static final FusedLocationProviderApi FusedLocationApi = new PhoneFusedLocation();

    private LocationServices() {
    }

    /** Forwards the GPS provider's positions to each listener on the main thread. */
    private static final class PhoneFusedLocation implements FusedLocationProviderApi {

        private final Map<LocationListener, android.location.LocationListener> mListeners = new HashMap<>();

        @Override
        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
            removeLocationUpdates(client, listener);
            android.location.LocationListener platform = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            mListeners.put(listener, platform);
            LocationManager manager = locationManager(client);
            // The request's priority is ignored: updates come from the GPS provider with no
            // minimum time or distance, on the main looper.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, platform, Looper.getMainLooper());
            final Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLocationChanged(last);
                    }
                });
            }
        }

        @Override
        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener platform = mListeners.remove(listener);
            if (platform != null) {
                locationManager(client).removeUpdates(platform);
            }
        }

        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // Only the GPS provider's last fix is read; no other provider is consulted.
            return locationManager(client).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /** The connection to the provider: always there, so it connects as soon as it is asked. */
    private static final class PhoneClient extends LocalApiClient {

        private final Handler mHandler;
        private final ConnectionCallbacks mConnected;
        private boolean mIsConnected;

        PhoneClient(Looper looper, ConnectionCallbacks connected) {
            mHandler = new Handler(looper);
            mConnected = connected;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks callbacks) {
            mIsConnected = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onReportServiceBinding(new ConnectionResult(ConnectionResult.SUCCESS));
                    mConnected.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect(String reason) {
            mIsConnected = false;
        }

        @Override
        public void disconnect() {
            mIsConnected = false;
        }

        @Override
        public boolean isConnected() {
            return mIsConnected;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
        }
    }
}
