/*
 * Bundles the view and click event trackings with one ecommerce block; each one is set
 * independently and may be null, and all nested objects must be serializable for Java
 * serialization to succeed.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GATracking implements Serializable {

    @Expose
    private GAEventTracking viewEvent;
    @Expose
    private GAEventTracking clickEvent;
    @Expose
    private GAEcommerceTracking ecommerce;

    public GAEventTracking getViewEvent() {
        return viewEvent;
    }

    public void setViewEvent(GAEventTracking viewEvent) {
        this.viewEvent = viewEvent;
    }

    public GAEventTracking getClickEvent() {
        return clickEvent;
    }

    public void setClickEvent(GAEventTracking clickEvent) {
        this.clickEvent = clickEvent;
    }

    public GAEcommerceTracking getEcommerce() {
        return ecommerce;
    }

    public void setEcommerce(GAEcommerceTracking ecommerce) {
        this.ecommerce = ecommerce;
    }
}
