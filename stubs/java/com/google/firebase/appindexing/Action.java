// Stand-in for the Firebase App Indexing Action (firebase-appindexing is not served):
// a plain type, name and URL triple, made by builders.Actions.
package com.google.firebase.appindexing;

public class Action {

    private final String mType;
    private final String mName;
    private final String mUrl;

    public Action(String type, String name, String url) {
        mType = type;
        mName = name;
        mUrl = url;
    }
}
