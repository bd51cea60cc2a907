/*
 * Records one web service call: its status code, method, URL and response time in milliseconds,
 * with a status code of 0 marking an empty record.
 */
package com.jalvobex.mobile.model.entities.v4.common.response;

import java.io.Serializable;

public class StatusResponseTiming implements Serializable {

    private Integer statusCode;
    private String method;
    private String webserviceUrl;
    private Long responseTimeInMillis;

    /**
     * Fills every field with a zero or empty value, so the record counts as empty and no getter
     * returns null.
     */
    public StatusResponseTiming() {
        this.statusCode = 0;
        this.method = "";
        this.webserviceUrl = "";
        this.responseTimeInMillis = 0L;
    }

    /**
     * Takes primitives for the code and the time, so statusCode and responseTimeInMillis cannot be
     * null after this constructor; for example, (200, "GET", url, 35) gives isEmpty false.
     */
    public StatusResponseTiming(int statusCode,
            String method,
            String webserviceUrl,
            long responseTimeInMillis) {
        this.statusCode = statusCode;
        this.method = method;
        this.webserviceUrl = webserviceUrl;
        this.responseTimeInMillis = responseTimeInMillis;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getWebserviceUrl() {
        return webserviceUrl;
    }

    public void setWebserviceUrl(String webserviceUrl) {
        this.webserviceUrl = webserviceUrl;
    }

    public Long getResponseTimeInMillis() {
        return responseTimeInMillis;
    }

    public void setResponseTimeInMillis(Long responseTimeInMillis) {
        this.responseTimeInMillis = responseTimeInMillis;
    }

    /**
     * Only statusCode decides emptiness, so a record built with code 0 is empty whatever its other
     * values; statusCode must not be null here, because it is unboxed for the comparison.
     */
    public boolean isEmpty() {
        return statusCode == 0;
    }
}
