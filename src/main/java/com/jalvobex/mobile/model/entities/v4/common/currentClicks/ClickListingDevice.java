package com.jalvobex.mobile.model.entities.v4.common.currentClicks;

/**
 * Realtime-database entry of one device's click on a listing: t is the click time in epoch
 * milliseconds.
 */
public class ClickListingDevice {

    private long t;

    public ClickListingDevice() {
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
