package com.jalvobex.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnClickListingListener;
import com.jalvobex.views.utils.TrackingUtils;

/**
 * Shows the partner page of a listing inside the application. The listing comes in the "listing"
 * extra and its position in the caller's list in "listing_position" (sent 1-based; 0 when the
 * caller has no list, so the results sent back with position - 1 carry -1).
 */
public abstract class BaseListingWebViewActivity extends BaseActionBarActivity implements OnClickListingListener {

    protected Listing mListing;
    protected int mPosition;
    protected BaseTrackDataPresenter mTrackDataPresenter;

    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    private boolean mToolbarButtonsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing_detail);
        setupActionBar();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // WebChromeClient reports progress from 0 to 100.
        mProgressBar.setMax(100);
        mWebView = (WebView) findViewById(R.id.web_view);
        setUpWebView();

        mListing = (Listing) getIntent().getSerializableExtra("listing");
        mPosition = getIntent().getIntExtra("listing_position", 0);

        loadWebView(mListing, false);
        TrackingUtils.trackScreen(this, "LISTING_DETAIL");
    }

    protected abstract BaseTrackDataPresenter getTrackDataPresenter();

    /**
     * Loads the partner page of the listing, which becomes the listing of this screen (favourite,
     * share and map act on it). With openInside false, an address the web view cannot show (no
     * http or https scheme, such as an app link) is handed to the system instead; with true it is
     * always loaded here.
     */
    protected void loadWebView(Listing listing, boolean openInside) {
        mListing = listing;
        String url = listing.getPartnerListing().getListingURL();

        setToolbarTitle(listing.getPartnerListing().getTitle());
        setToolbarSubtitle(listing.getPartnerListing().getClientName());
        // The options menu is rebuilt so its icons follow the new listing.
        invalidateOptionsMenu();

        if (!openInside && !isWebUrl(url)) {
            openExternally(url);
            return;
        }
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(url);
    }

    /**
     * Enables or disables the items of the options menu. The menu is rebuilt only when the state
     * changes.
     */
    public void setToolbarButtonsEnable(boolean isEnable) {
        if (mToolbarButtonsEnabled != isEnable) {
            mToolbarButtonsEnabled = isEnable;
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(mToolbarButtonsEnabled);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the pages visited inside the web view.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The score returned by the click tracking is not shown on this screen.
     */
    @Override
    public void showScore(String text) {
    }

    private void setUpWebView() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                mProgressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pages stay in the web view; other schemes (tel:, mailto:, market:, app links)
                // go to the application that handles them.
                if (isWebUrl(url)) {
                    return false;
                }
                openExternally(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
                setToolbarButtonsEnable(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
                setToolbarButtonsEnable(true);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                mProgressBar.setVisibility(View.GONE);
                setToolbarButtonsEnable(true);
                Toast.makeText(BaseListingWebViewActivity.this, getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show();
            }
        });

        CookieManager.getInstance().setAcceptCookie(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
    }

    private boolean isWebUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private void openExternally(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show();
        }
    }
}
