package device;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The WebView of the stand-in phone, as far as the app's clients hear it (Robolectric's keeps the
 * URLs it is given and tells no one). When a page is loaded, its client hears, as on a phone once
 * the page has loaded, that the page started and finished. A "javascript:" URL runs in the page
 * that is there and loads none: it is kept as a script of that page. No JavaScript runs and no
 * HTML is drawn.
 */
@Implements(WebView.class)
public class WebViewOnPhone extends ShadowWebView {

    @RealObject
    private WebView mWebView;
    private String mPage;
    private final List<String> mScripts = new ArrayList<>();

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (url.startsWith("javascript:")) {
            mScripts.add(url);
            return;
        }
        mPage = url;
        mScripts.clear();
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null && !wasDestroyCalled()) {
                client.onPageStarted(mWebView, url, null);
                client.onPageFinished(mWebView, url);
            }
        });
    }

    /** The page loaded last, or null. */
    public String page() {
        return mPage;
    }

    /** The "javascript:" URLs run in that page, in order. */
    public List<String> scripts() {
        return mScripts;
    }
}
