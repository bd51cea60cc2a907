// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database is not
// served). It answers as an unreachable database: every listener gets onCancelled.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
