// Stand-in for the Google Mobile Ads AdSize (play-services-ads is not served).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize FLUID = new AdSize(-3, -4);
    public static final AdSize SEARCH = new AdSize(-3, 0);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
