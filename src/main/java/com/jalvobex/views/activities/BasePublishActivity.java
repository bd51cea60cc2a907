/*
 * Opens the configured publish URL outside the app and then closes itself. onCreate shows the
 * progress bar layout, reads the URL from the menu configuration and, when it is not empty, opens
 * it in a custom tab or, failing that, in an external browser, then records a screen view and an
 * engagement event. Both opening paths call finish, so the user returns to the previous screen.
 */
package com.jalvobex.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabActivityHelper;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabsHelper;

/**
 * Activity to set up publish functionality
 */
public abstract class BasePublishActivity extends BaseActionBarActivity {
    protected BaseConfigurationPresenter mConfigurationPresenter;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish);
        setTitle(getResources().getString(R.string.title_slide_menu_publish));
        setupActionBar();

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setMax(100);
        mWebView = (WebView) findViewById(R.id.web_view);

        // The menu configuration must be non-null here, since getPublishURL is called on it
        // directly.
        String url = getConfigurationPresenter().getMenuConfiguration().getPublishURL();

        // With a null or empty URL nothing is opened or tracked, and the activity stays open
        // showing the progress bar.
        if (!TextUtils.isEmpty(url)) {
            openChromeOrWebview(url);
            tracking();
        }
    }

    protected abstract BaseConfigurationPresenter getConfigurationPresenter();

    /**
     * Falls back to an external browser both when no custom-tab browser is found and when
     * launching the custom tab throws ActivityNotFoundException.
     */
    private void openChromeOrWebview(String url) {
        if (CustomTabsHelper.getPackageNameToUse(this) != null) {
            try {
                openChromeCustomTab(url);
            } catch (ActivityNotFoundException e) {
                openExternalBrowser(url);
            }
        } else {
            openExternalBrowser(url);
        }
    }

    private void tracking() {
        TrackingUtils.trackScreen(this, "PUBLISH_LISTING");
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "PUBLISH_LISTING", null);
    }

    /**
     * Protected so that subclasses can change the toolbar colour or the close icon of the custom
     * tab.
     */
    protected void addCommonCustomTabsSetUp(CustomTabsIntent.Builder intentBuilder) {
        intentBuilder.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
        intentBuilder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
    }

    private void openChromeCustomTab(String url) {
        CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
        addCommonCustomTabsSetUp(intentBuilder);
        CustomTabsIntent customTabsIntent = intentBuilder.build();
        CustomTabActivityHelper.openCustomTab(this, customTabsIntent, Uri.parse(url));
        // Finishes right after launching, so closing the tab returns to the screen that opened
        // this activity.
        finish();
    }

    /**
     * Opens the URL with ACTION_VIEW in whatever app handles it; the activity finishes whether or
     * not one was found.
     */
    private void openExternalBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No activity can view the URL; finish and return to the previous screen.
        }
        finish();
    }
}
