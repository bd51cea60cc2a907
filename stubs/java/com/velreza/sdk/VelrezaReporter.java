// Stand-in for the Velreza measurement SDK (not public; no artifact exists). Nothing is sent to
// the measurement server; a callback, when one is given, is told the report was not sent.
package com.velreza.sdk;

import android.content.Context;

import java.util.Map;

public class VelrezaReporter {

    public interface Callback {

        void onReportDone(boolean sent);
    }

    private VelrezaReporter() {
    }

    public static void report(Context context, Map<String, String> params, Callback callback) {
        if (callback != null) {
            callback.onReportDone(false);
        }
    }
}
