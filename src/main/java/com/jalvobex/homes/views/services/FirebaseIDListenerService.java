/*
 * When the Firebase token is refreshed, reads the current instance-id token and passes it to a new
 * InitialPresenter. The presenter first validates headers and then registers the token for
 * notifications.
 */
package com.jalvobex.homes.views.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.jalvobex.homes.mvp.presenters.InitialPresenter;
import com.jalvobex.homes.views.application.HomesApplication;

public class FirebaseIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // Built with nulls for its first two arguments, since a service has no view, and with
        // components from the application context.
        InitialPresenter initialPresenter = new InitialPresenter(null, null,
                HomesApplication.getBaseComponent(HomesApplication.getAppContext()),
                HomesApplication.getComponent(HomesApplication.getAppContext()));
        try {
            // Waits 50 ms before the presenter calls. An interruption is only printed, and the two
            // calls still run.
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initialPresenter.validateHeaders();
        initialPresenter.registerUserNotificationsToken(refreshedToken);
    }
}
