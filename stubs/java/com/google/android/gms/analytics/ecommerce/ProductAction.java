// Stand-in for the Google Analytics v4 ecommerce ProductAction (play-services-analytics-impl is
// not served): a plain value holder.
package com.google.android.gms.analytics.ecommerce;

/**
 * Stores the action and transaction values from its chained setters; nothing here reads them.
 */
public class ProductAction {

    public static final String ACTION_PURCHASE = "purchase";

    private final String mAction;
    private String mTransactionId;
    private String mTransactionAffiliation;
    private double mTransactionRevenue;

    public ProductAction(String action) {
        mAction = action;
    }

    public ProductAction setTransactionId(String transactionId) {
        mTransactionId = transactionId;
        return this;
    }

    public ProductAction setTransactionAffiliation(String affiliation) {
        mTransactionAffiliation = affiliation;
        return this;
    }

    public ProductAction setTransactionRevenue(double revenue) {
        mTransactionRevenue = revenue;
        return this;
    }
}
