// Stand-in for Firebase Cloud Functions (com.google.firebase:firebase-functions is not served).
package com.google.firebase.functions;

import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {

    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();

    private FirebaseFunctions() {
    }

    /**
     * Any app gets this one shared instance, while the library keeps one instance per app.
     */
    public static FirebaseFunctions getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(name);
    }
}
