/*
 * Constants URLShortener uses to build its shortening POST request.
 */
package com.jalvobex.views.utils.urlshortener;

import okhttp3.MediaType;

public final class Utils {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Ends in key=, so the API key is appended directly after it.
     */
    public static final String BASE_URL = "https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=";
}
