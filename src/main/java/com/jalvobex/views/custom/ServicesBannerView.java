/*
 * Shows a listing's service link in a WebView and reports clicks and views on it. loadWebView
 * loads the link. A navigation that leaves the loaded page's host and path is cancelled, handed to
 * the OnServiceListener and tracked as a click. The title of each finished page is kept in
 * mTracking, where it can supply tracking values. Clicks and views share mTracked, and every
 * tracking call casts the listener to Activity, so the listener must be an Activity.
 */
package com.jalvobex.views.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.listeners.OnServiceListener;
import com.jalvobex.views.utils.TrackingUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class ServicesBannerView extends WebView{
    public Listing mListing;
    public OnServiceListener mListener;

    //this var is used when tracking event is validated
    public boolean mTracked;

    /**
     * Title of the last finished page, read as pipe-separated key:value pairs; it stays null until
     * onPageFinished runs, and while null, title-based tracking sends nothing.
     */
    public String mTracking;

    /**
     * When true, clicks and views send fixed home-screen values and never consult the listing's
     * own tracking.
     */
    public boolean mIsHomeScreen;

    public ServicesBannerView(Context context, OnServiceListener listener, Listing listing, boolean isHomeScreen){
        super(context);


        setScrollContainer(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.mListing = listing;
        this.mTracked = false;
        this.mTracking = null;
        this.mIsHomeScreen = isHomeScreen;
        this.mListener = listener;
    }

    public void loadWebView(){
        // Without a service link or with an empty URL, no clients are installed and nothing loads.
        if(mListing.getServiceLink() != null && !TextUtils.isEmpty(mListing.getServiceLink().getUrl())){
            setWebChromeClient(new WebChromeClient());
            setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true cancels the WebView's own navigation, so the target goes only
                    // to the listener; returning false lets same-page loads proceed in place.
                    if(clickDetectedOnServiceAd(mListing.getServiceLink().getUrl(), url)) {
                        mListener.onBannerClicked(url);
                        trackClick();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // If a view or click is tracked before this runs,
                    // trackServiceAdUsingTitleFormat finds mTracking null and sends nothing.
                    mTracking = getTitle();
                }
            });
            getSettings().setJavaScriptEnabled(true);
            loadUrl(mListing.getServiceLink().getUrl());
        }
    }

    /**
     * Returns true only when both URLs parse and differ in host or path. Query and fragment are
     * ignored, so the same URL with ?p=2 still counts as the ad itself. If either URL is
     * malformed, the trace is printed and false is returned, so the navigation is not treated as a
     * click.
     */
    private boolean clickDetectedOnServiceAd(String servicesUrl, String clickedUrl) {
        try {
            URL servicesUrl2 = new URL(servicesUrl);
            String servicesLink = servicesUrl2.getHost();
            String servicesPath = servicesUrl2.getPath();
            URL actualUrl = new URL(clickedUrl);
            String actualUrlHost = actualUrl.getHost();
            String actualUrlPath = actualUrl.getPath();
            if (servicesLink.equals(actualUrlHost) && servicesPath.equals(actualUrlPath)) {
                return false;
            } else {
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Outside the home screen, a configured click event is preferred over title values, and
     * getGaTracking() is dereferenced unchecked, so it must be non-null. Key values from
     * getNielsenVelrezaTracking are sent whenever present.
     */
    private void trackClick() {
        if(mIsHomeScreen){
            trackServiceAd("SERVICE_ADS_LISTING_LINK", "hipotecas_home", "click");
        } else {
            if(mListing.getGaTracking().getClickEvent() != null){
                TrackingUtils.trackClickEvent((Activity) mListener, mListing);
                mTracked = true;
            } else {
                trackServiceAdUsingTitleFormat("categoryClicked", "actionClicked", "labelClicked");
            }
            if (mListing.getNielsenVelrezaTracking() != null) {
                TrackingUtils.trackVelrezaEvent(getContext(), mListing.getNielsenVelrezaTracking().getKeyValues());
            }
        }
    }

    /**
     * Home-screen views are sent on every call. Elsewhere mTracked gates the event, and because
     * trackClick sets it too, no view is sent after a tracked click. If the title lookup finds
     * nothing, mTracked stays false and a later call tries again.
     */
    public void trackView() {
        if(mIsHomeScreen){
            trackServiceAd("SERVICE_ADS_LISTING_LINK", "hipotecas_home", "view");
        } else {
            if(!mTracked) {
                if (mListing.getGaTracking().getViewEvent() != null) {
                    TrackingUtils.trackViewEvent((Activity) mListener, mListing);
                    mTracked = true;
                } else {
                    trackServiceAdUsingTitleFormat("categoryViewed", "actionViewed", "labelViewed");
                }
            }
        }
    }

    /**
     * Splits mTracking on | and each piece on :, keeping only pieces with exactly two parts; a
     * later duplicate key overwrites an earlier one. With the viewed keys, the title
     * categoryViewed:Home|actionViewed:show|labelViewed:top sends (Home, show, top). A piece like
     * labelViewed: splits to one part and is skipped, so nothing is sent.
     */
    private void trackServiceAdUsingTitleFormat(String categoryKey, String actionKey, String labelKey){
        if(!TextUtils.isEmpty(mTracking)) {
            String categoryValue = null;
            String actionValue = null;
            String labelValue = null;

            String[] trackingArray = mTracking.split("\\|");
            for (String trackingString : trackingArray) {
                String[] trackingValues = trackingString.split(":");
                if (trackingValues.length == 2) {
                    if (trackingValues[0].equals(categoryKey)) {
                        categoryValue = trackingValues[1];
                    } else if (trackingValues[0].equals(actionKey)) {
                        actionValue = trackingValues[1];
                    } else if (trackingValues[0].equals(labelKey)) {
                        labelValue = trackingValues[1];
                    }
                }
            }
            if (categoryValue != null && actionValue != null && labelValue != null) {
                trackServiceAd(categoryValue, actionValue, labelValue);
            }
        }
    }

    private void trackServiceAd(String categoryValue, String actionValue, String labelValue){
        if (categoryValue != null && actionValue != null && labelValue != null) {
            TrackingUtils.trackEvent((Activity) mListener, categoryValue, actionValue, labelValue);
            mTracked = true;
        }
    }


}
