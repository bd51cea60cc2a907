// Stand-in for a Firebase callable function reference (firebase-functions is not served).
// Every call fails with UNAVAILABLE, as when the functions backend cannot be reached.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class HttpsCallableReference {

    private final String mName;

    HttpsCallableReference(String name) {
        mName = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseFunctionsException(
                "Function " + mName + " unreachable (stand-in)", FirebaseFunctionsException.Code.UNAVAILABLE, null));
    }
}
