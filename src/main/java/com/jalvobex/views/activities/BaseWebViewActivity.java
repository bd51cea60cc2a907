/*
 * Shows one web page given by the webview_url extra, with a progress bar that follows load
 * progress and disappears when loading finishes or fails. Cookies, JavaScript, zoom and
 * wide-viewport layout are turned on before the page is loaded. Without extras nothing is loaded
 * and the bar stays visible.
 */
package com.jalvobex.views.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvobex.views.R;

public class BaseWebViewActivity extends BaseActionBarActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setupActionBar();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        // A maximum of 100 matches the 0 to 100 progress that WebChromeClient reports.
        mProgressBar.setMax(100);

        mWebView = (WebView) findViewById(R.id.web_view);

        if(getIntent().getExtras() != null) {
            loadWebView(getIntent().getExtras().getString("webview_url"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void loadWebView(String url) {

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }

        });

        // Both finishing and an error hide the bar; the error toast adds the failing URL directly
        // after the message text.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(BaseWebViewActivity.this, "A problem occurred while loading the url" + failingUrl, Toast.LENGTH_SHORT).show();
            }
        });

        // Cookie acceptance is set on the process-wide CookieManager, not per WebView.
        CookieManager.getInstance().setAcceptCookie(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.loadUrl(url);
    }

}
