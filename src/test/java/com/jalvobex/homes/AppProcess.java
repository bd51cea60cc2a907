package com.jalvobex.homes;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.chromeCustomTabs.CustomTabsHelper;

import org.robolectric.util.ReflectionHelpers;

/** The app's process as the tests see it across the tests of one sandbox. */
final class AppProcess {

    private AppProcess() {
    }

    /** Drops what the process keeps in static fields, as when it ends; files and preferences stay. */
    static void end() {
        SingletonCommon.setmInstance(null);
        ReflectionHelpers.setStaticField(PreferencesManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(CustomTabsHelper.class, "sPackageNameToUse", null);
    }
}
