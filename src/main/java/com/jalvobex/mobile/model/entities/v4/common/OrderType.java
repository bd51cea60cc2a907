package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A sort option of the results configuration. orderName is a string resource key, resolved by
 * the views.
 */
public class OrderType implements Serializable {

    @Expose
    private String orderID;
    @Expose
    private String orderName;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }
}
