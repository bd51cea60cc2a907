package com.jalvobex.views.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.TrackingUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OnboardingActivity extends BaseActionBarActivity {

    private WebView mWebView;
    /**
     * Placeholder keys found in the HTML asset; filled before loadUrl and read in onPageFinished.
     */
    private List<String> localizablesList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        //Set the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.web_view);

        if (getIntent().getExtras() != null) {

            // The url_parameter extra is a path relative to the assets folder. Without extras
            // nothing is loaded.
            String urlReceived = "file:///android_asset/" + getIntent().getExtras().getString("url_parameter");
            loadWebView(urlReceived);
        }

        TrackingUtils.trackScreen(this, "ONBOARDING");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadWebView(String url) {

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // The page is shown only after the replacement calls have been issued, so raw
                // %key% text is not visible first.
                replaceTexsLocalized(view, localizablesList);
                mWebView.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(OnboardingActivity.this, "A problem occurred while loading the url" + failingUrl, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Acts as a close signal from the page: the activity finishes instead of
                // navigating.
                if (url.startsWith("https://close"))
                {
                    finish();
                    return true;
                }
                return false;
            }
        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(false);

        // Computed before loadUrl so onPageFinished sees the full list.
        localizablesList = getLocalizablesToReplace();

        mWebView.loadUrl(url);
        // Hidden right after the load starts; onPageFinished makes it visible.
        mWebView.setVisibility(View.GONE);

    }

    /**
     * Reads the whole asset in one read sized by available(). On IOException it returns "", which
     * yields no keys.
     */
    private String getHtmlString() {
        InputStream is = null;
        try {
            is = getAssets().open("onboarding_homes/index.html");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    private List<String> getLocalizablesToReplace() {
        String content = getHtmlString();

        // Non-greedy, so "%title% and %body%" gives keys "title" and "body" rather than one span.
        Pattern pattern = Pattern.compile("(\\%)(.*?)(\\%)");
        Matcher matcher = pattern.matcher(content);

        // check all occurance
        List<String> localizables = new ArrayList<>();
        while (matcher.find()) {
            localizables.add(matcher.group(2));
        }
        // Returns a separate list holding the same keys in order of appearance.
        List<String> list = new ArrayList<>();
        for (String localizable:localizables){
            list.add(localizable);
        }
        return list;
    }

    protected void replaceTexsLocalized(WebView view, List<String> localizables) {

        for (String localizable: localizables){
            int localizedId = getResources()
                    .getIdentifier(localizable, "string", BaseApplication.PACKAGE_NAME);

            String textlocatized = getString(localizedId);


            // Backslashes are escaped before quotes so the added quote escapes are not doubled.
            // "It's" becomes "It\'s", which fits inside the single-quoted JavaScript literal.
            textlocatized = textlocatized.replace("\\", "\\\\").replace("'", "\\'");
            view.loadUrl("javascript:replace('%" + localizable + "%', '" + textlocatized + "')");
        }
    }

}
