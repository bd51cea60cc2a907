// Stand-in for the Firebase Realtime Database DataSnapshot (firebase-database is not served).
// The stand-in database delivers no data, so a snapshot is always empty.
package com.google.firebase.database;

import java.util.Collections;

public class DataSnapshot {

    private final String mKey;

    DataSnapshot(String key) {
        mKey = key;
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.emptyList();
    }

    public long getChildrenCount() {
        return 0;
    }

    public String getKey() {
        return mKey;
    }

    public <T> T getValue(Class<T> valueType) {
        return null;
    }
}
