// Stand-in for the Google Mobile Ads base ad view (play-services-ads is not served).
// An empty view that never shows an ad: each load is reported to the listener as failed, on the
// main looper, as with an ad service that cannot be reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdListener mAdListener;
    private String mAdUnitId;

    protected BaseAdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * The listener is read when the failure is delivered, so one set after loadAd is told too.
     */
    protected void failLoad() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR,
                            "Ad service unreachable (stand-in), ad unit " + mAdUnitId, "com.google.android.gms.ads"));
                }
            }
        });
    }
}
