package com.jalvobex.views.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.jalvobex.views.listeners.ShortenUrlListener;
import com.jalvobex.views.utils.urlshortener.URLShortener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parsing of deep links and sharing of short links.
 * <p>
 * A search deep link has the form {@code <scheme>://<country domain>[/<extra path>]/<long tail>},
 * for example {@code https://example.com/flat-sale-madrid}; the long tail is the search text.
 * A listing id, when there is one, comes in the {@code id} query parameter.
 */
public class UtilsDeeplink {

    private static final String ID_PARAMETER = "id";
    private static final String LONG_TAIL_SEPARATOR = "-";

    /**
     * The last path segment of the link, decoded, e.g. "flat-sale-madrid". Empty, never null,
     * when the link has no path.
     */
    public static String getLongTailFromUri(Uri data) {
        String lastSegment = data != null ? data.getLastPathSegment() : null;
        return lastSegment != null ? lastSegment : "";
    }

    /**
     * Joins every path segment of the link with "-", for links that spread the search over
     * several segments, e.g. "/flat/sale/madrid" gives "flat-sale-madrid". Empty, never null,
     * when the link has no path.
     */
    public static String buildLongTailFromUri(Uri data) {
        if (data == null) {
            return "";
        }
        List<String> segments = data.getPathSegments();
        StringBuilder longTail = new StringBuilder();
        for (String segment : segments) {
            if (!TextUtils.isEmpty(segment)) {
                if (longTail.length() > 0) {
                    longTail.append(LONG_TAIL_SEPARATOR);
                }
                longTail.append(segment);
            }
        }
        return longTail.toString();
    }

    /**
     * The listing id of the link (its "id" query parameter), or null.
     */
    public static String getIdFromUri(Uri data) {
        if (data == null) {
            return null;
        }
        return data.getQueryParameter(ID_PARAMETER);
    }

    /**
     * Splits a query string "a=1&b=2" into its decoded pairs, in order. Anything up to a '?' is
     * skipped, so a whole URL can be passed too. A key without '=' maps to an empty value.
     */
    public static Map<String, String> getHashMapFromQuery(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        int questionMark = query.indexOf('?');
        String queryPart = questionMark >= 0 ? query.substring(questionMark + 1) : query;
        for (String pair : queryPart.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals >= 0 ? pair.substring(0, equals) : pair;
            String value = equals >= 0 ? pair.substring(equals + 1) : "";
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /**
     * Shortens the URL in the background. The listener is told when it starts and then gets the
     * short URL, or the original URL when shortening fails (an empty string if that is null too).
     */
    public static void shortenUrl(final String url, final ShortenUrlListener listener) {
        URLShortener.shortUrl(url, new URLShortener.LoadingCallback() {
            @Override
            public void startedLoading() {
                listener.shortenUrlStarted();
            }

            @Override
            public void finishedLoading(String shortUrl) {
                if (!TextUtils.isEmpty(shortUrl)) {
                    listener.shortenUrlFinished(shortUrl);
                } else {
                    listener.shortenUrlFinished(url != null ? url : "");
                }
            }
        });
    }
}
