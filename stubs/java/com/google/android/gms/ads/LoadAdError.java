// Stand-in for the Google Mobile Ads LoadAdError (play-services-ads is not served).
package com.google.android.gms.ads;

public class LoadAdError {

    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public LoadAdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    @Override
    public String toString() {
        return "{\"Code\":" + mCode + ",\"Message\":\"" + mMessage + "\",\"Domain\":\"" + mDomain + "\"}";
    }
}
