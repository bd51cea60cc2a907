// Stand-in for the Firebase App Indexing Indexable (firebase-appindexing is not served):
// a plain name and URL pair.
package com.google.firebase.appindexing;

public class Indexable {

    private final String mName;
    private final String mUrl;

    private Indexable(String name, String url) {
        mName = name;
        mUrl = url;
    }

    public static class Builder {

        private String mName;
        private String mUrl;

        public Builder setName(String name) {
            mName = name;
            return this;
        }

        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Indexable build() {
            return new Indexable(mName, mUrl);
        }
    }
}
