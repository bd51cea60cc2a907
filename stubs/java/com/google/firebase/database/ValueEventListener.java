// Stand-in for the Firebase Realtime Database ValueEventListener (firebase-database is not served).
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
