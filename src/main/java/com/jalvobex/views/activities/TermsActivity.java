/*
 * Shows a web page whose URL and optional title come from the intent extras, in a WebView with
 * JavaScript, DOM storage and zoom enabled. A progress bar follows the load and is hidden when the
 * page finishes or fails. The title falls back to the terms string resource.
 */
package com.jalvobex.views.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvobex.views.R;
import com.jalvobex.views.utils.TrackingUtils;

public class TermsActivity extends BaseActionBarActivity {

    private ProgressBar mProgressBar;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        setupActionBar();

        mProgressBar = findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setMax(100);

        mWebView = findViewById(R.id.web_view);

        // Without extras no title is set and nothing is loaded, so the progress bar stays visible.
        if (getIntent().getExtras() != null) {
            String title = getIntent().getExtras().getString("terms_title");

            // A missing terms_title extra falls back to the default terms title.
            if (title == null) {
                title = getResources().getString(R.string.title_activity_terms);
            }
            setToolbarTitle(title);

            String urlReceived = getIntent().getExtras().getString("terms_url");

            loadWebView(urlReceived);
        }

        TrackingUtils.trackScreen(this, "TERMS_AND_CONDITIONS");

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadWebView(String url) {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The WebView reports 0 to 100, which matches setMax(100).
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Hidden on finish here and on error below, so the bar disappears either way.
                mProgressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mProgressBar.setVisibility(View.GONE);
                // The failing URL is appended straight after the message text.
                Toast.makeText(TermsActivity.this, "A problem occurred while loading the url" + failingUrl, Toast.LENGTH_SHORT).show();
            }
        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // Blocks http resources when the page itself is served over https.
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        mWebView.loadUrl(url);

    }

}
