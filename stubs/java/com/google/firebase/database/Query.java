// Stand-in for the Firebase Realtime Database Query (firebase-database is not served).
// Ordering and limits are ignored. Listeners are told, on the main looper, that the read was
// cancelled, as a database that cannot be reached would.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

public class Query {

    protected final String mPath;

    Query(String path) {
        mPath = path;
    }

    public Query orderByChild(String path) {
        return this;
    }

    public Query equalTo(String value) {
        return this;
    }

    public Query startAt(double value) {
        return this;
    }

    public Query endAt(double value) {
        return this;
    }

    public Query limitToLast(int limit) {
        return this;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        postCancelled(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        postCancelled(listener);
    }

    private void postCancelled(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancelled(new DatabaseError("Database unreachable (stand-in): " + mPath));
            }
        });
    }
}
