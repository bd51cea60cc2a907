// Stand-in for the result of a Firebase callable function (firebase-functions is not served).
// The stand-in calls never succeed, so none is made outside this package.
package com.google.firebase.functions;

public class HttpsCallableResult {

    private final Object mData;

    HttpsCallableResult(Object data) {
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
