// Stand-in for the Google search ads request (play-services-ads is not served).
// The stand-in ad views load nothing, so the request options are not kept.
package com.google.android.gms.ads.search;

public class DynamicHeightSearchAdRequest {

    private DynamicHeightSearchAdRequest() {
    }

    public static class Builder {

        public Builder setQuery(String query) {
            return this;
        }

        public Builder setNumber(int number) {
            return this;
        }

        public Builder setColorTitleLink(String color) {
            return this;
        }

        public Builder setColorDomainLink(String color) {
            return this;
        }

        public Builder setIsTitleBold(boolean bold) {
            return this;
        }

        public Builder setColorText(String color) {
            return this;
        }

        public Builder setFontSizeTitle(int size) {
            return this;
        }

        public Builder setChannel(String channel) {
            return this;
        }

        public Builder setPage(int page) {
            return this;
        }

        public DynamicHeightSearchAdRequest build() {
            return new DynamicHeightSearchAdRequest();
        }
    }
}
