package device;

import localserver.ListingsServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the server's replacement on a free loopback port, then the app on the
 * stand-in phone (PhoneSession under Robolectric), pointed at it through its DevelopmentHost
 * preference, and plays the steps given on the command line in order:
 * <ul>
 * <li>{@code tap:<id name or visible text>}</li>
 * <li>{@code type:<id name or visible text>=<text>} (or picks that item of a drop-down)</li>
 * <li>{@code menu:<item id name or title>} (or {@code menu:home} for the up button)</li>
 * <li>{@code back}</li>
 * <li>{@code scroll:<id name or visible text>} (swipes that list up by one screenful)</li>
 * <li>{@code drag:<id name or visible text>=<x>,<y>;<x>,<y>;...} (a finger moving over that view)</li>
 * <li>{@code country:<ISO code>} (the phone's SIM and network country)</li>
 * <li>{@code location:<latitude>,<longitude>[=<address>]} (where the phone's GPS is, and what its geocoder calls it)</li>
 * <li>{@code dialog:<button text>}</li>
 * <li>{@code link:<url>} (a VIEW intent, as a link opened from another app)</li>
 * <li>{@code push:<key=value,...>} (a push message's data, to the messaging service)</li>
 * <li>{@code referrer:<utm query>} (the store's install referrer broadcast)</li>
 * <li>{@code notification} (opens the newest notification)</li>
 * <li>{@code wait:<milliseconds>}</li>
 * </ul>
 * After the start and after each step it prints what the screen shows and writes a screenshot to
 * target/device/step-NN.png.
 */
public final class DeviceLauncher {

    public static void main(String[] args) {
        ListingsServer server = ListingsServer.start(0);
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty(PhoneSession.HOST_PROPERTY, "127.0.0.1:" + server.getPort());
        System.setProperty(PhoneSession.STEPS_PROPERTY, String.join("\n", args));
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getMessage());
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
