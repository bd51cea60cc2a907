// Stand-in for the Firebase callable function error (firebase-functions is not served).
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {

    /**
     * Only the code the stand-in reports.
     */
    public enum Code {
        UNAVAILABLE
    }

    private final Code mCode;
    private final Object mDetails;

    FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        mCode = code;
        mDetails = details;
    }

    public Code getCode() {
        return mCode;
    }

    public Object getDetails() {
        return mDetails;
    }
}
