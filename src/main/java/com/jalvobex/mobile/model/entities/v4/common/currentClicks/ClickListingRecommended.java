package com.jalvobex.mobile.model.entities.v4.common.currentClicks;

/**
 * Realtime-database entry of a recommended listing: c is its number of clicks, p its price and d
 * its district id. The listing id is the entry's key. Sorting puts the most clicked first.
 */
public class ClickListingRecommended implements Comparable<ClickListingRecommended> {

    private String listingId;
    private Integer c;
    private Double p;
    private String d;

    public ClickListingRecommended() {
    }

    public String getListingId() {
        return listingId;
    }

    public void setListingId(String listingId) {
        this.listingId = listingId;
    }

    public Integer getC() {
        return c;
    }

    public void setC(Integer c) {
        this.c = c;
    }

    public Double getP() {
        return p;
    }

    public void setP(Double p) {
        this.p = p;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    @Override
    public int compareTo(ClickListingRecommended other) {
        int clicks = c != null ? c : 0;
        int otherClicks = other.c != null ? other.c : 0;
        return Integer.compare(otherClicks, clicks);
    }
}
