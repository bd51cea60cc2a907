// Stand-in for the Google Ad Manager ad request (play-services-ads is not served). The
// builder's addCustomTargeting_2 is the name the app's code calls. The stand-in ad views load
// nothing, so the targeting is not kept.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {

        public Builder addCustomTargeting_2(String key, String value) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
