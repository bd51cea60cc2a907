// Stand-in for the Google search ads view (play-services-ads is not served).
// It loads no ad (see BaseAdView), so the sizes are not kept.
package com.google.android.gms.ads.search;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public class SearchAdView extends BaseAdView {

    public SearchAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(DynamicHeightSearchAdRequest request) {
        failLoad();
    }
}
