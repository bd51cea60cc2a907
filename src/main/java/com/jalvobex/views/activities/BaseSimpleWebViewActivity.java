package com.jalvobex.views.activities;

import android.os.Bundle;

/**
 * Shows the URL passed as the "URL" extra (text links of a listing, service links of the others
 * screen). The page itself is handled by BaseWebViewActivity, which reads "webview_url".
 */
public class BaseSimpleWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntent returns the same Intent on every call, so the copied extra is what the
        // superclass reads in its onCreate.
        if (getIntent().hasExtra("URL") && !getIntent().hasExtra("webview_url")) {
            getIntent().putExtra("webview_url", getIntent().getStringExtra("URL"));
        }
        super.onCreate(savedInstanceState);
    }
}
