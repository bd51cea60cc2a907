/*
 * Checks the start from the launcher activity in three situations: a cold start against the
 * running server, a restart with no server that reads the files left by the first start, and a
 * start with the server down that is retried once it is back. Each test installs the app with the
 * server's port, launches it, and inspects the top activity, the dialog, the app's files directory
 * and SingletonCommon.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.SearchActivity;
import com.jalvobex.homes.views.activities.SplashActivity;

import localserver.ListingsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The app's start (splash chain) from its launcher activity against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppOnDeviceTest {

    @Test
    public void coldStartLandsPastTheSplashAndASecondStartReadsTheStoredState() throws Exception {
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        // Back closes the first screen shown after launch, leaving search on top.
        mDevice.play("back");

        assertTrue(mDevice.top() instanceof SearchActivity);
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // These three files must exist after the first start, because the second start reads them.
        for (String stored : new String[]{"countriesV4.json", "configurationV4.json", "userV4.json"}) {
            assertTrue(stored, new File(files, stored).exists());
        }
        // Kept to show that the second start reuses the same user rather than creating a new one.
        String userId = SingletonCommon.getInstance().getUserResponse().getUser().getUserID();
        assertNotNull(userId);

        // A new process, with the stored files and no server: countries, configuration and user
        // come from the files; only the stored searches, always asked of the server, fail.
        mDevice.finishAll();
        mServer.stop();
        AppProcess.end();
        // Application onCreate is called again by hand after the static fields are cleared, so the
        // app starts up as it would in a new process.
        RuntimeEnvironment.getApplication().onCreate();
        mDevice.launch();

        // The start stops at the splash with a dialog, yet the user and configuration are already
        // loaded from the files.
        assertTrue(mDevice.top() instanceof SplashActivity);
        assertNotNull(mDevice.dialog());
        assertEquals(userId, SingletonCommon.getInstance().getUserResponse().getUser().getUserID());
        assertNotNull(SingletonCommon.getInstance().getConfiguration());
    }

    @Test
    public void withTheServerDownTheSplashOffersRetryWhichCompletesOnceItIsBack() throws Exception {
        // The port is kept so that the server can be started again on the address the app was
        // installed with.
        int port = mServer.getPort();
        mServer.stop();
        mDevice.install("127.0.0.1:" + port);
        mDevice.launch();

        assertTrue(mDevice.top() instanceof SplashActivity);
        assertNotNull(mDevice.dialog());

        mServer = ListingsServer.start(port);
        // Retry after the restart lets the splash chain finish, and back then closes the screen
        // shown after start.
        mDevice.play("dialog:Retry");
        mDevice.play("back");

        assertTrue(mDevice.top() instanceof SearchActivity);
    }
}
