/*
 * Serializable settings for result lists: order types, a default order string and three display
 * flags. showRelated can be read through two methods, isShowRelated and showSimilarListings, which
 * return the same field.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.OrderType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResultsConfiguration implements Serializable {

    @Expose
    private List<OrderType> orderTypes;
    @Expose
    private String orderDef;
    /**
     * Boxed and nullable, while its setter takes a primitive. A value read back after a set is
     * never null, but it is null if never set.
     */
    @Expose
    private Boolean showRedesign;
    @Expose
    private boolean showCurrentClicks;
    @Expose
    private boolean showRelated;

    public boolean isShowRelated() {
        return showRelated;
    }

    /**
     * Returns the boxed Boolean; if it is null, unboxing it in a condition throws
     * NullPointerException.
     */
    public Boolean isShowRedesign() {
        return showRedesign;
    }

    public void setShowRedesign(boolean showRedesign) {
        this.showRedesign = showRedesign;
    }

    /**
     * Starts orderTypes as an empty list so it is non-null until a setter passes null; orderDef
     * stays null.
     */
    public ResultsConfiguration() {
        orderTypes = new ArrayList<>();
    }

    public boolean isShowCurrentClicks() {
        return showCurrentClicks;
    }

    public void setShowCurrentClicks(boolean showCurrentClicks) {
        this.showCurrentClicks = showCurrentClicks;
    }

    public List<OrderType> getOrderTypes() {
        return orderTypes;
    }

    public void setOrderTypes(List<OrderType> orderTypes) {
        this.orderTypes = orderTypes;
    }

    public String getOrderDef() {
        return orderDef;
    }

    public void setOrderDef(String orderDef) {
        this.orderDef = orderDef;
    }

    /**
     * Same result as isShowRelated; both read one field.
     */
    public boolean showSimilarListings() {
        return showRelated;
    }

    public void setShowRelated(boolean showRelated) {
        this.showRelated = showRelated;
    }
}
