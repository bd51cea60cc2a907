/*
 * Flat container for one product's analytics ecommerce data, its identifier, name, category, price
 * and quantity, along with the product-action transaction fields: identifier, affiliation,
 * revenue, tax and shipping. Every field is an object reference with its own getter and setter, so
 * any of them can be null when unset, and nothing here checks that revenue, tax and shipping are
 * consistent with price and quantity. The object is carried inside GATracking and travels through
 * Gson and Java serialization.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GAEcommerceTracking implements Serializable {
    @Expose
    private String gaProductId;
    @Expose
    private String gaProductName;
    @Expose
    private String gaProductCategory;
    /**
     * Double holds binary floating point, so amounts like 0.1 are not exact; it is null when
     * absent.
     */
    @Expose
    private Double gaProductPrice;
    /**
     * Boxed Integer, so it is null when unset; unboxing it into an int throws
     * NullPointerException.
     */
    @Expose
    private Integer gaProductQuantity;
    @Expose
    private String gaProductActionTransactionId;
    @Expose
    private String gaProductActionAffiliation;
    /**
     * Revenue, tax and shipping are stored separately, and no total is derived from them here.
     */
    @Expose
    private Double gaProductActionRevenue;
    @Expose
    private Double gaProductActionTax;
    @Expose
    private Double gaProductActionShipping;

    public String getGaProductId() {
        return gaProductId;
    }

    public void setGaProductId(String gaProductId) {
        this.gaProductId = gaProductId;
    }

    public String getGaProductName() {
        return gaProductName;
    }

    public void setGaProductName(String gaProductName) {
        this.gaProductName = gaProductName;
    }

    public String getGaProductCategory() {
        return gaProductCategory;
    }

    public void setGaProductCategory(String gaProductCategory) {
        this.gaProductCategory = gaProductCategory;
    }

    public Double getGaProductPrice() {
        return gaProductPrice;
    }

    public void setGaProductPrice(Double gaProductPrice) {
        this.gaProductPrice = gaProductPrice;
    }

    public Integer getGaProductQuantity() {
        return gaProductQuantity;
    }

    public void setGaProductQuantity(Integer gaProductQuantity) {
        this.gaProductQuantity = gaProductQuantity;
    }

    public String getGaProductActionTransactionId() {
        return gaProductActionTransactionId;
    }

    public void setGaProductActionTransactionId(String gaProductActionTransactionId) {
        this.gaProductActionTransactionId = gaProductActionTransactionId;
    }

    public String getGaProductActionAffiliation() {
        return gaProductActionAffiliation;
    }

    public void setGaProductActionAffiliation(String gaProductActionAffiliation) {
        this.gaProductActionAffiliation = gaProductActionAffiliation;
    }

    public Double getGaProductActionRevenue() {
        return gaProductActionRevenue;
    }

    public void setGaProductActionRevenue(Double gaProductActionRevenue) {
        this.gaProductActionRevenue = gaProductActionRevenue;
    }

    public Double getGaProductActionTax() {
        return gaProductActionTax;
    }

    public void setGaProductActionTax(Double gaProductActionTax) {
        this.gaProductActionTax = gaProductActionTax;
    }

    public Double getGaProductActionShipping() {
        return gaProductActionShipping;
    }

    public void setGaProductActionShipping(Double gaProductActionShipping) {
        this.gaProductActionShipping = gaProductActionShipping;
    }
}
