/*
 * JSON body of the shortening request; Gson serializes the single field under the name
 * longDynamicLink.
 */
package com.jalvobex.views.utils.urlshortener.model;

public class RequestModel {

    private String longDynamicLink;

    public RequestModel() {
    }

    public RequestModel(String longDynamicLink) {
        this.longDynamicLink = longDynamicLink;
    }

    public String getLongDynamicLink() {
        return longDynamicLink;
    }
}
