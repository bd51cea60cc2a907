/*
 * A WebView with JavaScript enabled that reports page events to an OnWebViewContentListener
 * instead of navigating on its own. Link navigation is handed to the listener, a finished load is
 * sorted by the URL's #accept or #cancel marker, and HTTP, network and SSL errors all end in
 * onErrorReceived.
 */
package com.jalvobex.views.subviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalvobex.views.listeners.OnWebViewContentListener;

public class WebViewSubview extends WebView {

    private OnWebViewContentListener mListener;

    public WebViewSubview(Context context, final OnWebViewContentListener listener) {
        super(context);
        mListener = listener;
        setScrollContainer(false);
        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mListener.onContentClicked(url);
                // Returning true keeps the WebView from loading the URL; the listener decides what
                // the click means.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Checked in order, so a URL containing both markers counts as accept. Any other
                // URL is reported as a finished page.
                if (url.contains("#accept")) {
                    mListener.onAcceptClicked();
                } else if (url.contains("#cancel")) {
                    mListener.onCancelClicked();
                } else {
                    mListener.onFinishLoadingPage(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // These overloads also run for subresource requests, so onErrorReceived can fire
                // several times for one page.
                super.onReceivedError(view, request, error);
                mListener.onErrorReceived();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                mListener.onErrorReceived();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handler cancels the load, so the page is already refused when the
                // listener is told.
                super.onReceivedSslError(view, handler, error);
                mListener.onErrorReceived();
            }
        });

        getSettings().setJavaScriptEnabled(true);
    }

}
