/*
 * Provides the app-specific parts used by BaseFirebaseMessagingListenerService: the splash
 * activity class, the notification icon, a formatter that prefixes messages with an emoji, and
 * handling for new tokens. Each new token is registered through a fresh InitialPresenter, which
 * first validates headers, the same steps the instance-id service takes.
 */
package com.jalvobex.homes.views.services;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.InitialPresenter;
import com.jalvobex.homes.views.activities.SplashActivity;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.views.services.BaseFirebaseMessagingListenerService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FirebaseMessagingListenerService extends BaseFirebaseMessagingListenerService {

    @Override
    protected Class getSplashActivityClass() {
        return SplashActivity.class;
    }

    @Override
    protected Spanned concatEmoji(String message) throws UnsupportedEncodingException {
        //Decode the URL-encoded house emoji from utf-8
        String emojiHouse = URLDecoder.decode("%F0%9F%8F%A0", "utf-8");
        // The message is parsed as HTML, so any markup in it is rendered rather than shown as
        // text. From API 24 on, the mode-taking overload is called, and LEGACY mode keeps the
        // parsing of the older single-argument call.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(emojiHouse + " " + message, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(emojiHouse + " " + message);
    }

    @Override
    public void onNewToken(String s) {
        Log.d("Firebase", "Refreshed token: " + s);
        // There is no view to attach, so the first two arguments are null and the components come
        // from the application context.
        InitialPresenter initialPresenter = new InitialPresenter(null, null,
                HomesApplication.getBaseComponent(HomesApplication.getAppContext()),
                HomesApplication.getComponent(HomesApplication.getAppContext()));
        try {
            // Pauses 50 ms before validating headers. If the thread is interrupted, the stack
            // trace is printed and registration still goes ahead.
            Thread.sleep(50L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        initialPresenter.validateHeaders();
        initialPresenter.registerUserNotificationsToken(s);
    }

    @Override
    protected int getNotificationIconResource() {
        // Drawable the base class uses as the notification icon.
        return R.drawable.ic_notification;
    }
}
