// Stand-in for the Firebase Realtime Database DatabaseReference (firebase-database is not
// served): a path in the unreachable stand-in database.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(mPath.isEmpty() ? pathString : mPath + "/" + pathString);
    }
}
