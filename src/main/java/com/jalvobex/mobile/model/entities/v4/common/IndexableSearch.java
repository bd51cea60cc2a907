/*
 * A plain pair of an indexed URL and a title, each with a getter and setter and null until set.
 */
package com.jalvobex.mobile.model.entities.v4.common;

public class IndexableSearch {
    private String indexedUrl;
    private String title;

    public String getIndexedUrl() {
        return indexedUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setIndexedUrl(String indexedUrl) {
        this.indexedUrl = indexedUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
