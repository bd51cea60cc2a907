// Stand-in for the Google Analytics v4 ecommerce Product (play-services-analytics-impl is not
// served): a plain value holder.
package com.google.android.gms.analytics.ecommerce;

/**
 * Stores each value passed to its chained setters; nothing in this stub reads them.
 */
public class Product {

    private String mId;
    private String mName;
    private String mCategory;
    private double mPrice;
    private String mBrand;
    private int mQuantity;

    public Product setId(String id) {
        mId = id;
        return this;
    }

    public Product setName(String name) {
        mName = name;
        return this;
    }

    public Product setCategory(String category) {
        mCategory = category;
        return this;
    }

    public Product setPrice(double price) {
        mPrice = price;
        return this;
    }

    public Product setBrand(String brand) {
        mBrand = brand;
        return this;
    }

    public Product setQuantity(int quantity) {
        mQuantity = quantity;
        return this;
    }
}
