/*
 * Drives the installed app against the local test server through two start-up failures and checks
 * how the app recovers. The first test raises the server's minimum version code, expects the
 * splash screen's update dialog and finds the store address in the screen description after its
 * button is pressed. The second writes a user with a token and an email to the persist path, ends
 * the process and recreates the application so that the next launch reads that user back from
 * file. The splash then shows both fields cleared, and a retry reaches the search screen.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.SearchActivity;
import com.jalvobex.homes.views.activities.SplashActivity;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Recovery from server errors at start: an outdated app is offered the store page; a session the
 * server no longer knows is logged out and the start completes on retry.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorRecoveryTest extends AppOnDeviceTest {

    @Test
    public void anOutdatedAppIsOfferedTheStorePage() throws Exception {
        // The minimum is raised so that the start is refused as outdated, which the dialog text
        // checked below confirms.
        mServer.setMinimumVersionCode(1000);
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();

        assertTrue(mDevice.top() instanceof SplashActivity);
        TextView message = mDevice.dialog().findViewById(android.R.id.message);
        assertEquals("This version of the app is no longer supported. Please update it to keep searching.", message.getText().toString());
        mDevice.play("dialog:Update");

        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        mDevice.describe(new PrintStream(screen, true, "UTF-8"));
        // The store link only appears in the text written by describe, so the screen is printed to
        // a UTF-8 buffer and searched for it.
        assertTrue(screen.toString("UTF-8").contains("market://details?id=com.jalvobex.homes"));
    }

    @Test
    public void aSessionTheServerDroppedIsLoggedOutAndTheStartRetried() throws Exception {
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        UserResponse stored = SingletonCommon.getInstance().getUserResponse();
        stored.getUser().setEmail("ana@example.com");
        stored.getUser().setAuthToken("dropped-session");
        // The altered user is written to the persist path so that it outlives the process end
        // below; changing only the in-memory object would not reach the next start.
        new FilePersistence(SingletonCommon.getInstance().getPathToPersist()).storeObject(stored);
        // Same order as restart in SavedSectionsTest: finish the activities, end the process, then
        // run the application's onCreate again before launching.
        mDevice.finishAll();
        AppProcess.end();
        RuntimeEnvironment.getApplication().onCreate();

        mDevice.launch();

        assertTrue(mDevice.top() instanceof SplashActivity);
        // Token and email are both null before Retry is pressed, so the logout happens during the
        // failed start itself and not on retry.
        assertNull(SingletonCommon.getInstance().getUserResponse().getUser().getAuthToken());
        assertNull(SingletonCommon.getInstance().getUserResponse().getUser().getEmail());
        mDevice.play("dialog:Retry");
        assertTrue(mDevice.top() instanceof SearchActivity);
    }
}
