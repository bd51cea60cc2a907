/*
 * Gson target for the shortening service's JSON reply; URLShortener reads only its shortLink.
 */
package com.jalvobex.views.utils.urlshortener.model;

public class ResponseModel {
    private String previewLink;
    private String shortLink;

    public String getPreviewLink() {
        return previewLink;
    }

    public String getShortLink() {
        return shortLink;
    }
}
