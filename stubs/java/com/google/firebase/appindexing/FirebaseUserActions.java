// Stand-in for Firebase App Indexing user actions (firebase-appindexing is not served).
// Nothing is logged; the returned task has already succeeded.
package com.google.firebase.appindexing;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUserActions {

    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    public Task<Void> start(Action action) {
        return Tasks.forResult(null);
    }
}
