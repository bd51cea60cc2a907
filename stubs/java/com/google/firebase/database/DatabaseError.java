// Stand-in for the Firebase Realtime Database DatabaseError (firebase-database is not served).
package com.google.firebase.database;

public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
