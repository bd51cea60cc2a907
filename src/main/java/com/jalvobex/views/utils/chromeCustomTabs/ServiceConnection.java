/*
 * Forwards Custom Tabs service connect and disconnect events to a ServiceConnectionCallback held
 * through a weak reference, so the connection does not keep the callback's owner alive.
 */
package com.jalvobex.views.utils.chromeCustomTabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {

    private WeakReference<ServiceConnectionCallback> mConnectionCallback;

    public ServiceConnection( ServiceConnectionCallback connectionCallback ) {
        mConnectionCallback = new WeakReference<>(connectionCallback);
    }

    @Override
    public void onCustomTabsServiceConnected( ComponentName name, CustomTabsClient customTabsClient ) {
        // The callback may already have been collected; in that case the event is dropped
        // silently.
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        if ( connectionCallback != null ) connectionCallback.onServiceConnected(customTabsClient);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
        // Disconnect events get the same null check, so a collected callback misses them too.
        if ( connectionCallback != null ) connectionCallback.onServiceDisconnected();
    }


}
