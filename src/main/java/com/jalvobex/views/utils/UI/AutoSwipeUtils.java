package com.jalvobex.views.utils.UI;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.views.utils.PreferencesManager;

/**
 * Shows once, as a hint, that list rows can be swiped: the first row is opened and closed again
 * automatically.
 */
public class AutoSwipeUtils {

    /**
     * Time after the list is shown before the first row opens.
     */
    private static final long OPEN_DELAY_MS = 800;
    /**
     * Time the first row stays open before it closes.
     */
    private static final long CLOSE_DELAY_MS = 1200;

    /**
     * Runs open and then close on the list's thread, unless the hint was already shown for
     * preferenceKey. The key is stored as soon as the hint is scheduled, so it runs only once.
     */
    public static void autoSwipeFirstItem(Activity activity, final RecyclerView recyclerView, String preferenceKey,
                                          final Runnable open, final Runnable close) {
        // Fragments may pass a null activity once they are detached.
        if (activity == null) {
            return;
        }
        PreferencesManager.initializeInstance(activity);
        PreferencesManager preferences = PreferencesManager.getInstance();
        if (preferences.getBoolean(preferenceKey)) {
            return;
        }
        preferences.setBoolean(preferenceKey, true);

        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                open.run();
                recyclerView.postDelayed(close, CLOSE_DELAY_MS);
            }
        }, OPEN_DELAY_MS);
    }
}
