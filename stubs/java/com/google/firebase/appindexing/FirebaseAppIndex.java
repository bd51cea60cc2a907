// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing is not served).
// Nothing is indexed; the returned task has already succeeded.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppIndex {

    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private FirebaseAppIndex() {
    }

    public static FirebaseAppIndex getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> update(Indexable... indexables) {
        return Tasks.forResult(null);
    }
}
