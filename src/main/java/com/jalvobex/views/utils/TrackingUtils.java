/*
 * Sends analytics for screens, events, social actions, ecommerce purchases and request timings to
 * a Google Analytics Tracker taken from BaseApplication, and copies events and purchases to
 * Firebase Analytics. Most hits carry custom dimensions 1 to 8, built from the same helpers:
 * country from SingletonCommon, referrer, up to five A/B test values from RemoteConfigUtils, and
 * user type from PreferencesManager or the configuration. The Application overloads leave out
 * dimension 2, because the referrer lookup needs an Activity. Labels and product names containing
 * "?plataforma=" are extended by completeTrackingParameters before sending, and getParamsFromLabel
 * splits them back into key/value pairs for the Firebase bundles. The referrer, search type and
 * session source helpers write a default into SingletonCommon the first time they find it empty,
 * so later calls share those values.
 */
package com.jalvobex.views.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.velreza.sdk.VelrezaReporter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.VelrezaKey;
import com.jalvobex.mobile.model.entities.v4.common.GAEcommerceTracking;
import com.jalvobex.mobile.model.entities.v4.common.GAEventTracking;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.views.activities.BaseIntermediateDetailActivity;
import com.jalvobex.views.application.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; every shared value lives in SingletonCommon, PreferencesManager, shared
 * preferences or the trackers kept by BaseApplication.
 */
public class TrackingUtils {

    /**
     * Sets the screen name on APP_TRACKER before sending, so this screen view hit carries it;
     * values set on a GA Tracker also stay on later hits from the same tracker.
     */
    public static void trackScreen(Activity activity, String screenName) {
        Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName(screenName);
        // "&uid" is the GA user id parameter; it is set on the tracker before each send so the hit
        // is tied to this device's pseudo id.
        tracker.set("&uid", Utils.getUniquePseudoID());
        // Dimension slots: 1 country, 2 referrer, 4 user type, and 3, 5, 6, 7, 8 hold A/B tests 1
        // to 5. Any inactive test gives a null value for its slot.
        tracker.send(new HitBuilders.ScreenViewBuilder().setCustomDimension(1, getCountryId()).
                setCustomDimension(2, getReferrer(activity)).
                setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1)).
                setCustomDimension(4, getUserType(activity.getApplicationContext())).
                setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2)).
                setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3)).
                setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4)).
                setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5)).
                build());
    }

    public static void trackEvent(Activity activity, String category, String action, String label) {
        // Only labels containing "?plataforma=" are extended; the appended "&key=value" pairs keep
        // the label a query string that getParamsFromLabel can split again.
        if (label != null && label.contains("?plataforma=")) {
            label = completeTrackingParameters(activity, label);
        }
        // Sends to GA first, then logs the same event to Firebase, so each call produces one hit
        // in each system.
        Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.APP_TRACKER);
        tracker.set("&uid", Utils.getUniquePseudoID());
        tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .setLabel(label).setCustomDimension(1, getCountryId())
                .setCustomDimension(2, getReferrer(activity))
                .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                .build());


        // The Firebase event is named by the category string itself, and the label is passed
        // without the 100-character cut used by the value overload.
        Bundle params = new Bundle();
        params.putString("Category", category);
        params.putString("Action", action);
        params.putString("Label", label);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        mFirebaseAnalytics.logEvent(category, params);
    }

    /**
     * Works from an Application rather than an Activity, so it has no source for the referrer and
     * sends no dimension 2. The user type and A/B values are read through the application context.
     */
    public static void trackEvent(Application activity, String category, String action, String label, String line) {
        if (label != null && label.contains("?plataforma=")) {
            label = completeTrackingParameters((Activity) activity.getApplicationContext(), label);
        }
        // The Application itself is cast to BaseApplication here, while the Activity overloads go
        // through getApplication().
        Tracker tracker = ((BaseApplication) activity).getTracker(BaseApplication.TrackerName.APP_TRACKER);
        tracker.set("&uid", Utils.getUniquePseudoID());
        tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .setLabel(label).setCustomDimension(1, getCountryId())
                .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                .build());


        Bundle params = new Bundle();
        params.putString("Category", category);
        params.putString("Action", action);
        params.putString("Label", label);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        mFirebaseAnalytics.logEvent(category, params);
    }

    /**
     * Event with a numeric value. Besides the GA hit, this overload builds the richest Firebase
     * bundle: a trimmed label, the value, every key/value pair parsed from the label, and the
     * eight dimensions under named keys.
     */
    public static void trackEvent(Activity activity, String category, String action, String label, long value) {
        if (label != null && label.contains("?plataforma=")) {
            label = completeTrackingParameters(activity, label);
        }
        Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.APP_TRACKER);
        tracker.set("&uid", Utils.getUniquePseudoID());
        tracker.send(new HitBuilders.EventBuilder().setCategory(category)
                .setAction(action)
                .setLabel(label).setValue(value).setCustomDimension(1, getCountryId())
                .setCustomDimension(2, getReferrer(activity))
                .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                .setCustomDimension(4, getUserType(activity))
                .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                .build());

        Bundle params = new Bundle();
        params.putString("Category", category);
        params.putString("Action", action);
        // A label over 100 characters keeps only its first 99 (end index 99 is exclusive). For
        // example, a 150-character label is sent as characters 0 to 98, while a label of exactly
        // 100 characters passes unchanged.
        if(label != null && label.length()>100) {
            params.putString("Label", label.substring(0, 99));
        } else {
            params.putString("Label", label);
        }
        params.putLong("Value", value);
        // Parses the full, untrimmed label. A null label or one with no "?" yields an empty map or
        // only ClientName, and does not throw. Because Bundle keys are replaced on a repeated put,
        // a label key named like "Category" overwrites the value set above.
        Map<String, String> paramsFromUrl = getParamsFromLabel(label);
        for (Map.Entry<String, String> entry : paramsFromUrl.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }

        // The eight dimensions are written after the label pairs, so they win over any label
        // parameter with the same key. getReferrer is cheap here because the first call already
        // cached its value in SingletonCommon.
        params.putString("CD1_CountryId", getCountryId());
        params.putString("CD2_Referrer", getReferrer(activity));
        params.putString("CD3_TestAB1Value", getTestABValue(activity.getApplicationContext(), 1));
        params.putString("CD4_UserType", getUserType(activity));
        params.putString("CD5_TestAB2Value", getTestABValue(activity.getApplicationContext(), 2));
        params.putString("CD6_TestAB3Value", getTestABValue(activity.getApplicationContext(), 3));
        params.putString("CD7_TestAB4Value", getTestABValue(activity.getApplicationContext(), 4));
        params.putString("CD8_TestAB5Value", getTestABValue(activity.getApplicationContext(), 5));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        mFirebaseAnalytics.logEvent(category, params);

    }

    /**
     * Splits a label of the form "name?k1=v1&k2=v2" into a map. The text before the first "?"
     * becomes ClientName, and each "&" piece with at least one "=" adds its first two "=" parts as
     * key and value. For example, "Client?plataforma=android&screen=Main&flag" gives
     * ClientName=Client, plataforma=android, screen=Main. The piece "flag" is dropped, "a=b=c"
     * keeps only b, and "installSource=direct|none|" stays whole because "|" is not a separator.
     */
    private static Map<String, String> getParamsFromLabel(String label) {
        Map<String, String> values = new HashMap<String, String>();

        try {
            // "labelWithParams?param1&param2&param3"
            String[] labelParts = label.split("\\?");
            values.put("ClientName", labelParts[0]);
            String[] params = labelParts[1].split("&");
            for (String param : params) {
                if (param.split("=").length > 1) {
                    values.put(param.split("=")[0], param.split("=")[1]);
                }
            }
        } catch (Exception e) {

        }

        return values;
    }

    /**
     * Sends a GA social interaction (network, action, target) with the usual eight dimensions;
     * nothing is sent to Firebase.
     */
    public static void trackSocial(Activity activity, String network, String action, String target) {
        Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.APP_TRACKER);
        tracker.set("&uid", Utils.getUniquePseudoID());
        tracker.send(new HitBuilders.SocialBuilder().setNetwork(network)
                .setAction(action)
                .setTarget(target).setCustomDimension(1, getCountryId())
                .setCustomDimension(2, getReferrer(activity))
                .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                .build());
    }

    /**
     * Uses ECOMMERCE_TRACKER instead of APP_TRACKER, and sets no "&uid" on it before sending the
     * item hit.
     */
    public static void trackEcommerce(Activity activity, String transactionId, String name, String sku, String category, double price, long quantity, String currencyCode) {
        Tracker ecommerceTracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.ECOMMERCE_TRACKER);
        ecommerceTracker.send(new HitBuilders.ItemBuilder().setTransactionId(transactionId)
                .setName(name)
                .setSku(sku)
                .setCategory(category)
                .setPrice(price)
                .setQuantity(quantity)
                .setCurrencyCode(currencyCode).setCustomDimension(1, getCountryId())
                .setCustomDimension(2, getReferrer(activity))
                .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                .build());
    }

    /**
     * Skips listings whose partner listing is null or has an empty intermediate tracking URL.
     * Otherwise it fires one GET on a new background thread so the network call stays off the
     * calling thread. mListing must be non-null and is read again inside the thread.
     */
    public static void trackIntermediateUrl(BaseIntermediateDetailActivity activity, final Listing mListing) {
        // Reportamos tracking para intermediate ads
        if (mListing.getPartnerListing() != null &&
                !TextUtils.isEmpty(mListing.getPartnerListing().getIntermediateTrackingUrl())) {
            Thread trackIntermediateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    try {
                        URL trackIntermediateUrl = new URL(mListing.getPartnerListing().getIntermediateTrackingUrl());
                        conn = (HttpURLConnection) trackIntermediateUrl.openConnection();
                        // Bounds the connect and read phases to 5 seconds each, so the thread does
                        // not wait without limit on an unresponsive host.
                        conn.setReadTimeout(5000);
                        conn.setConnectTimeout(5000);
                        conn.setRequestMethod("GET");
                        conn.setDoInput(true);
                        // Only the connection is opened; the response code and body are never
                        // read, and any exception is printed and dropped. The finally block
                        // releases the connection on both the success and the failure path.
                        conn.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }
            });

            trackIntermediateThread.start();
        }
    }

    /**
     * Instance method. It returns true for a null listing or when the intermediate-detail flag is
     * null or false, and false only when that flag is TRUE. A non-null listing must have a partner
     * listing, since it is dereferenced without a check.
     */
    public boolean shouldTrackEcommerce(Listing mListing) {
        return mListing == null ||
                (mListing.getPartnerListing().getIntermediateDetail() == null
                        || !mListing.getPartnerListing().getIntermediateDetail());
    }

    /**
     * Does nothing unless the listing has tracking data with an ecommerce part. The completed
     * product name is written back into that object, so later uses of the listing see the extended
     * name. Because the name still contains "?plataforma=", another call appends the parameters
     * again.
     */
    public static void trackEcommerceListingClick(Activity activity, Listing mListing) {
        if (mListing.getGaTracking() != null
                && mListing.getGaTracking().getEcommerce() != null) {

            if (mListing.getGaTracking().getEcommerce().getGaProductName() != null
                    && mListing.getGaTracking().getEcommerce().getGaProductName().
                    contains("?plataforma=")) {
                mListing.getGaTracking().getEcommerce().setGaProductName(TrackingUtils.completeTrackingParameters(activity,
                        mListing.getGaTracking().getEcommerce().getGaProductName()));
            }

            // Order matters: the product is built from the already-completed name (its brand is
            // the text before "?"). A single transaction id is then created and shared by the GA
            // purchase action and the Firebase purchase event.
            Product product = createProduct(mListing.getGaTracking().getEcommerce());
            String transactionId = createTransactionId(mListing.getGaTracking().getEcommerce());
            ProductAction productAction = createProductAction(mListing.getGaTracking().getEcommerce(), transactionId);

            sendEcommerce(activity, transactionId, product, productAction, mListing.getGaTracking().getEcommerce());
        }
    }

    /**
     * Same flow as the Listing overload, for callers that already hold the ecommerce data; a null
     * argument sends nothing.
     */
    public static void trackEcommerceListingClick(Activity activity, GAEcommerceTracking ecommerceTracking) {
        if (ecommerceTracking != null) {

            if (ecommerceTracking.getGaProductName() != null
                    && ecommerceTracking.getGaProductName().contains("?plataforma=")) {
                ecommerceTracking.setGaProductName(completeTrackingParameters(activity, ecommerceTracking.getGaProductName()));
            }

            Product product = createProduct(ecommerceTracking);
            String transactionId = createTransactionId(ecommerceTracking);
            ProductAction productAction = createProductAction(ecommerceTracking, transactionId);

            sendEcommerce(activity, transactionId, product, productAction, ecommerceTracking);
        }
    }

    /**
     * Enhanced-ecommerce data must ride on a hit, so the product and purchase action are attached
     * to a screen view hit on APP_TRACKER, not on ECOMMERCE_TRACKER. The Firebase purchase is then
     * logged with the same transaction id.
     */
    private static void sendEcommerce(Activity activity, String transactionId, Product product, ProductAction productAction, GAEcommerceTracking ecommerceTracking) {
        Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.APP_TRACKER);
        tracker.set("&uid", Utils.getUniquePseudoID());
        tracker.send(new HitBuilders.ScreenViewBuilder().addProduct(product)
                .setProductAction(productAction)
                .setCustomDimension(1, getCountryId())
                .setCustomDimension(2, getReferrer(activity))
                .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                .build());

        trackEcommerceFirebase(activity, transactionId, ecommerceTracking);
    }

    /**
     * Marks the product as a purchase, with affiliation and revenue taken directly from the
     * ecommerce tracking data.
     */
    private static ProductAction createProductAction(GAEcommerceTracking ecommerceTracking, String transactionId) {
        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId(transactionId)
                .setTransactionAffiliation(ecommerceTracking.getGaProductActionAffiliation())
                .setTransactionRevenue(ecommerceTracking.getGaProductActionRevenue());
        return productAction;
    }

    /**
     * Quantity is fixed at 1 here, while the Firebase purchase uses getGaProductQuantity. The
     * brand is derived from the product name by getBrand.
     */
    private static Product createProduct(GAEcommerceTracking ecommerceTracking) {
        return new Product()
                .setId(ecommerceTracking.getGaProductId())
                .setName(ecommerceTracking.getGaProductName())
                .setCategory(ecommerceTracking.getGaProductCategory())
                .setPrice(ecommerceTracking.getGaProductPrice())
                .setBrand(getBrand(ecommerceTracking))
                .setQuantity(1);
    }

    /**
     * Takes the text before the first "?" of the product name. "Client?plataforma=android" gives
     * "Client", and a name with no "?" is returned whole. A name made only of "?" characters
     * splits into an empty array, so the length check returns null for it, as it does for a null
     * name.
     */
    private static String getBrand(GAEcommerceTracking ecommerceTracking) {
        if (ecommerceTracking.getGaProductName() != null
                && ecommerceTracking.getGaProductName().split("\\?").length > 0)
            return ecommerceTracking.getGaProductName().split("\\?")[0];
        else
            return null;
    }

    /**
     * Builds "productId_millis_pseudoId", for example "123_<current millis>_<pseudo id>". A null
     * product id appears as "null" through string concatenation.
     */
    private static String createTransactionId(GAEcommerceTracking ecommerceTracking) {
        long now = System.currentTimeMillis();
        return ecommerceTracking.getGaProductId() + "_" + Long.toString(now) + "_" + Utils.getUniquePseudoID();
    }

    public static void trackEcommerceCrashlytics(Activity activity, Listing mListing) {
        if (mListing.getListingType() == EnumListingType.PARTNER_LISTING) {
            mListing.getPartnerListing().getClientName();
        }
    }

    /**
     * Logs a Firebase "purchase" event. Value is the action revenue, and the currency is always
     * "EUR" whatever the listing's price currency. getGaProductQuantity must be non-null, since
     * toString is called on it directly.
     */
    public static void trackEcommerceFirebase(Activity activity, String transactionId, GAEcommerceTracking ecommerceTracking) {
        Bundle params = new Bundle();
        params.putString("transaction_id", transactionId);
        params.putDouble("value", ecommerceTracking.getGaProductActionRevenue());
        params.putString("currency", "EUR");
        params.putString("item_category", ecommerceTracking.getGaProductCategory());
        params.putString("item_id", ecommerceTracking.getGaProductId());
        params.putString("quantity", ecommerceTracking.getGaProductQuantity().toString());

        // Label pairs from the product name are added first, so the CD entries written after them
        // override any key with the same name.
        Map<String, String> paramsFromUrl = getParamsFromLabel(ecommerceTracking.getGaProductName());
        for (Map.Entry<String, String> entry : paramsFromUrl.entrySet()) {
            params.putString(entry.getKey(), entry.getValue());
        }
        params.putString("CD1_CountryId", getCountryId());
        params.putString("CD2_Referrer", getReferrer(activity));
        params.putString("CD3_TestAB1Value", getTestABValue(activity.getApplicationContext(), 1));
        params.putString("CD4_UserType", getUserType(activity));
        params.putString("CD5_TestAB2Value", getTestABValue(activity.getApplicationContext(), 2));
        params.putString("CD6_TestAB3Value", getTestABValue(activity.getApplicationContext(), 3));
        params.putString("CD7_TestAB4Value", getTestABValue(activity.getApplicationContext(), 4));
        params.putString("CD8_TestAB5Value", getTestABValue(activity.getApplicationContext(), 5));

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.getApplicationContext());
        mFirebaseAnalytics.logEvent("purchase", params);
    }

    /**
     * Sends nothing unless there is a timing object with a response time. The webservice URL
     * becomes the timing category, and the status code fills both the variable and the label. For
     * example, status 404 gives variable "404" and label "STATUS_CODE_404"; a null status gives ""
     * and "STATUS_CODE_".
     */
    public static void trackTimingEvent(Activity activity, StatusResponseTiming statusResponseTiming) {
        if (statusResponseTiming != null && statusResponseTiming.getResponseTimeInMillis() != null) {
            Tracker tracker = ((BaseApplication) activity.getApplication()).getTracker(BaseApplication.TrackerName.APP_TRACKER);
            String statusCodeStr = "";
            if (statusResponseTiming.getStatusCode() != null) {
                statusCodeStr = statusResponseTiming.getStatusCode().toString();
            }
            tracker.set("&uid", Utils.getUniquePseudoID());
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory(statusResponseTiming.getWebserviceUrl())
                    .setValue(statusResponseTiming.getResponseTimeInMillis())
                    .setVariable(statusCodeStr)
                    .setLabel("STATUS_CODE_" + statusCodeStr)
                    .setCustomDimension(1, getCountryId())
                    .setCustomDimension(2, getReferrer(activity))
                    .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                    .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                    .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                    .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                    .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                    .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                    .build());
        }
    }

    /**
     * Application variant of the timing hit; without an Activity it cannot look up the referrer,
     * so dimension 2 is left out.
     */
    public static void trackTimingEvent(Application activity, StatusResponseTiming statusResponseTiming) {
        if (statusResponseTiming != null && statusResponseTiming.getResponseTimeInMillis() != null) {
            Tracker tracker = ((BaseApplication) activity).getTracker(BaseApplication.TrackerName.APP_TRACKER);
            String statusCodeStr = "";
            if (statusResponseTiming.getStatusCode() != null) {
                statusCodeStr = statusResponseTiming.getStatusCode().toString();
            }
            tracker.set("&uid", Utils.getUniquePseudoID());
            tracker.send(new HitBuilders.TimingBuilder()
                    .setCategory(statusResponseTiming.getWebserviceUrl())
                    .setValue(statusResponseTiming.getResponseTimeInMillis())
                    .setVariable(statusCodeStr)
                    .setLabel("STATUS_CODE_" + statusCodeStr)
                    .setCustomDimension(1, getCountryId())
                    .setCustomDimension(3, getTestABValue(activity.getApplicationContext(), 1))
                    .setCustomDimension(4, getUserType(activity.getApplicationContext()))
                    .setCustomDimension(5, getTestABValue(activity.getApplicationContext(), 2))
                    .setCustomDimension(6, getTestABValue(activity.getApplicationContext(), 3))
                    .setCustomDimension(7, getTestABValue(activity.getApplicationContext(), 4))
                    .setCustomDimension(8, getTestABValue(activity.getApplicationContext(), 5))
                    .build());
        }
    }

    /**
     * Delegates to BaseApplication, which owns the tracker instances used by every method here.
     */
    public static void resetTrackers(Activity activity) {
        ((BaseApplication) activity.getApplication()).resetTrackers();
    }

    /**
     * Reports nothing for a null or empty list. Entries with an empty key or value are skipped,
     * and a repeated key keeps its last value. "packageName" is put after the loop, so it always
     * replaces a list entry with that key.
     */
    public static void trackVelrezaEvent(Context activity, List<VelrezaKey> velrezaKeyList) {
        if (velrezaKeyList != null && velrezaKeyList.size() > 0) {
            Map<String, String> velrezaKeys = new HashMap<String, String>();
            for (VelrezaKey velrezaKey : velrezaKeyList) {
                if (!TextUtils.isEmpty(velrezaKey.getKey()) && !TextUtils.isEmpty(velrezaKey.getValue())) {
                    velrezaKeys.put(velrezaKey.getKey(), velrezaKey.getValue());
                }
            }
            velrezaKeys.put("packageName", activity.getPackageName());
            VelrezaReporter.report(activity, velrezaKeys, null);
            System.out.print("Nielsen data reported");
        }
    }


    /**
     * Returns the selected country id, or "(not set)" when the country list, the selection, or its
     * text is missing or empty.
     */
    private static String getCountryId() {
        if (SingletonCommon.getInstance().getCountries() != null && SingletonCommon.getInstance().getCountries().getCountrySelected() != null && !SingletonCommon.getInstance().getCountries().getCountrySelected().isEmpty()) {
            return SingletonCommon.getInstance().getCountries().getCountrySelected();
        } else {
            return "(not set)";
        }
    }

    /**
     * A stored "is_redesign" preference decides first. Without one, the configuration's
     * isShowRedesign flag decides, and if any part of that chain is null the result is
     * ORIGINAL_DESIGN.
     */
    private static String getUserType(Context activity) {
        // Initialises PreferencesManager with the given context before getInstance is used, on
        // every call.
        PreferencesManager.initializeInstance(activity);
        if (PreferencesManager.getInstance().containsKey("is_redesign")) {
            if (PreferencesManager.getInstance().getBoolean("is_redesign")) {
                return EnumMobileUserType.REDESIGN.toString();
            } else {
                return EnumMobileUserType.ORIGINAL_DESIGN.toString();
            }
        } else {
            if (SingletonCommon.getInstance().getConfiguration() != null &&
                    SingletonCommon.getInstance().getConfiguration().getResultsConfiguration() != null &&
                    SingletonCommon.getInstance().getConfiguration().getResultsConfiguration().isShowRedesign() != null) {
                if (SingletonCommon.getInstance().getConfiguration().getResultsConfiguration().isShowRedesign()) {
                    return EnumMobileUserType.REDESIGN.toString();
                } else {
                    return EnumMobileUserType.ORIGINAL_DESIGN.toString();
                }
            } else {
                return EnumMobileUserType.ORIGINAL_DESIGN.toString();
            }
        }
    }

    /**
     * Returns the referrer cached in SingletonCommon. Only when that is null or empty does it
     * build "source|medium|campaign" from shared preferences and store the result, so later
     * preference changes are not seen while the cache holds a value.
     */
    private static String getReferrer(Activity activity) {
        String value = SingletonCommon.getInstance().getReferrer();
        if (value != null && !value.isEmpty()) {
            return value;
        } else {
            value = getReferrerFromPersistence(activity);
            if (value == null || value.isEmpty()) {
                value = "direct|none|";
            }
            SingletonCommon.getInstance().setReferrer(value);
            return value;
        }
    }

    /**
     * Returns the current search type's text. When none is set, it stores REGULAR in
     * SingletonCommon and returns "REGULAR", so the first call also changes shared state.
     */
    private static String getSearchType() {
        String value;
        if (SingletonCommon.getInstance().getSearchType() != null) {
            value = SingletonCommon.getInstance().getSearchType().toString();
        } else {
            value = "";
        }
        if (value != null && !value.isEmpty()) {
            return value;
        } else {
            SingletonCommon.getInstance().setSearchType(EnumMobileSearchTypeSource.REGULAR);
            return "REGULAR";
        }
    }

    /**
     * Same pattern as getSearchType: an empty session source is replaced in SingletonCommon by
     * "REGULAR", which is also returned.
     */
    private static String getSessionSource() {
        String sessionSource = SingletonCommon.getInstance().getSessionSource();
        if (sessionSource != null && !sessionSource.isEmpty()) {
            return sessionSource;
        } else {
            SingletonCommon.getInstance().setSessionSource("REGULAR");
            return "REGULAR";
        }
    }

    /**
     * The index (1 to 5) selects a test name from RemoteConfigUtils. An active test returns
     * "name_value", for example "checkout_B" for test "checkout" with value "B"; an inactive one
     * returns null, which callers treat as "not sent".
     */
    private static String getTestABValue(Context context, int index) {
        String testABName;
        if (RemoteConfigUtils.isABTestActive(context, RemoteConfigUtils.getABTestName(context, index))) {
            testABName = RemoteConfigUtils.getABTestName(context, index) + "_";
            testABName += RemoteConfigUtils.getRemoteConfigValue(context, RemoteConfigUtils.getABTestName(context, index));
            return testABName;
        } else {
            return null;
        }
    }

    private static String getReferrerFromPersistence(Activity activity) {
        // Mode 0 is Context.MODE_PRIVATE; the "REF" file holds the utm values read below.
        SharedPreferences referrerSharedPreference = activity.getSharedPreferences("REF", 0);

        String referrer = "";
        // Missing keys default to "direct", "none" and "", so a device with nothing stored yields
        // "direct|none|".
        String source = referrerSharedPreference.getString("utm_source", "direct");
        String medium = referrerSharedPreference.getString("utm_medium", "none");
        String campaign = referrerSharedPreference.getString("utm_campaign", "");

        referrer = source + "|" + medium + "|" + campaign;

        return referrer;
    }

    /**
     * Looks for the country whose id exactly matches the selected id and returns its domain as
     * stored. "(not set)" is returned when there is no list, no selection, or no match. The
     * country list must be non-null whenever a selection exists.
     */
    private static String getCountryDomain() {
        String value = "";
        if (SingletonCommon.getInstance().getCountries() != null && !TextUtils.isEmpty(SingletonCommon.getInstance().getCountries().getCountrySelected())) {
            for (Country country : SingletonCommon.getInstance().getCountries().getCountries()) {
                if (country.getCountryID().compareTo(SingletonCommon.getInstance().getCountries().getCountrySelected()) == 0) {
                    return country.getDomain();
                }
            }
        }

        if (TextUtils.isEmpty(value)) {
            value = "(not set)";
        }

        return value;
    }

    /**
     * When the listing carries a click event, tracks it as a valued event and then as an ecommerce
     * click. listing.getGaTracking() must be non-null here.
     */
    public static void trackClickFromServiceAdUrl(String url, Listing listing, Activity activity) {
        if (listing.getGaTracking().getClickEvent() != null) {
            trackEvent(activity, listing.getGaTracking().getClickEvent().getCategory(), listing.getGaTracking().getClickEvent().getAction(),
                    listing.getGaTracking().getClickEvent().getLabel(), listing.getGaTracking().getClickEvent().getValue());
            trackEcommerceListingClick(activity, listing);
        } else {
            try {
                UtilsDeeplink.getHashMapFromQuery(url).containsKey("category");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * method that returns a string in which segment tracking parameters exists
     *
     * @param activity
     * @param ads      ad
     * @return returns an ad on which tracking parameters have been added
     */
    public static String completeTrackingParameters(Activity activity, String ads) {
        // Appends the tracking parameters without URL-encoding, in a fixed order. With nothing
        // stored and no active tests, "Client?plataforma=android" from activity
        // "views.MainActivity" becomes
        // "Client?plataforma=android&installSource=direct|none|&sessionSource=REGULAR&searchType=REGULAR&screen=MainActivity".
        String params = ads;
        if (!TextUtils.isEmpty(getInstallSource(activity))) {
            params += "&installSource=" + getInstallSource(activity);
        }
        if (!TextUtils.isEmpty(getSessionSource())) {
            params += "&sessionSource=" + getSessionSource();

        }
        // searchType is appended only if the label has none yet. The getters run twice, and the
        // first call may store a REGULAR default.
        if (!TextUtils.isEmpty(getSearchType()) && !params.contains("searchType=")) {
            params += "&searchType=" + getSearchType();

        }
        if (!TextUtils.isEmpty(activity.getLocalClassName())) {
            String screenName = activity.getLocalClassName();
            // Keeps the last dot-separated part of the local class name. A name made only of dots
            // splits into an empty array, and the else branch then uses it whole.
            String[] splitScreenName = screenName.split("\\.");
            if (splitScreenName.length > 0)
                params += "&screen=" + splitScreenName[splitScreenName.length - 1];
            else
                params += "&screen=" + screenName;
        }
        // Each A/B test is appended as testAB_n only when its value is non-empty, so inactive
        // tests leave no key in the label.
        if (!TextUtils.isEmpty(getTestABValue(activity, 1))) {
            params += "&testAB_1=" + getTestABValue(activity, 1);
        }
        if (!TextUtils.isEmpty(getTestABValue(activity, 2))) {
            params += "&testAB_2=" + getTestABValue(activity, 2);
        }
        if (!TextUtils.isEmpty(getTestABValue(activity, 3))) {
            params += "&testAB_3=" + getTestABValue(activity, 3);
        }
        if (!TextUtils.isEmpty(getTestABValue(activity, 4))) {
            params += "&testAB_4=" + getTestABValue(activity, 4);
        }
        if (!TextUtils.isEmpty(getTestABValue(activity, 5))) {
            params += "&testAB_5=" + getTestABValue(activity, 5);
        }
        return params;
    }


    /**
     * method to obtain origin of installation
     *
     * @param activity
     * @return returns the referrer string
     */
    private static String getInstallSource(Activity activity) {
        // The install source is the same value as the referrer, so it is never empty once
        // getReferrer has applied its defaults.
        String installSource = getReferrer(activity);
        return installSource;
    }


    /**
     * Sets searchType to SHARED. An existing value is replaced up to the next "&" or the end, and
     * $1 puts that delimiter back. For example, "x?a=1&searchType=REGULAR&b=2" becomes
     * "x?a=1&searchType=SHARED&b=2", while "x?a=1" becomes "x?a=1&searchType=SHARED".
     */
    private String setSharedOnTrackingLabel(String label) {
        String newTrackingLabel;

        if (label.contains("searchType=")) {
            newTrackingLabel = label.replaceFirst("\\bsearchType=.*?(&|$)", "searchType=SHARED$1");
        } else {
            newTrackingLabel = label + "&searchType=SHARED";
        }

        return newTrackingLabel;
    }

    /**
     * A null tracking object sends nothing; otherwise it goes through the valued trackEvent
     * overload, which also fills the full Firebase bundle.
     */
    public static void trackGAEventTracking(Activity activity, GAEventTracking gaEventTracking) {
        if (gaEventTracking != null) {
            trackEvent(activity, gaEventTracking.getCategory(), gaEventTracking.getAction(), gaEventTracking.getLabel(), gaEventTracking.getValue());
        }
    }


    /**
     * Sends the listing's click event only when both its tracking data and its click event exist.
     */
    public static void trackClickEvent(Activity activity, Listing mListing) {
        if (mListing.getGaTracking() != null
                && mListing.getGaTracking().getClickEvent() != null) {
            trackEvent(activity, mListing.getGaTracking().getClickEvent().getCategory(), mListing.getGaTracking().getClickEvent().getAction(),
                    mListing.getGaTracking().getClickEvent().getLabel(), mListing.getGaTracking().getClickEvent().getValue());
        }
    }

    /**
     * Sends the listing's view event only when both its tracking data and its view event exist.
     */
    public static void trackViewEvent(Activity activity, Listing mListing) {
        if (mListing.getGaTracking() != null
                && mListing.getGaTracking().getViewEvent() != null) {
            trackEvent(activity, mListing.getGaTracking().getViewEvent().getCategory(), mListing.getGaTracking().getViewEvent().getAction(),
                    mListing.getGaTracking().getViewEvent().getLabel(), mListing.getGaTracking().getViewEvent().getValue());
        }
    }
}
