/*
 * After install with the host property and launch, plays each non-empty line of the steps
 * property, printing the screen and writing a screenshot after the start (step-00) and each step.
 */
package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * One session on the stand-in phone, run by DeviceLauncher (not a test: its name keeps it out of
 * the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PhoneSession {

    static final String HOST_PROPERTY = "device.serverHost";
    static final String STEPS_PROPERTY = "device.steps";

    @Test
    public void run() throws Exception {
        Device device = new Device();
        device.install(System.getProperty(HOST_PROPERTY));
        device.launch();
        show(device, 0, "start");
        String steps = System.getProperty(STEPS_PROPERTY, "");
        int number = 0;
        for (String step : steps.split("\n")) {
            if (!step.isEmpty()) {
                device.play(step);
                show(device, ++number, step);
            }
        }
    }

    private static void show(Device device, int number, String step) throws Exception {
        System.out.println("== " + number + ": " + step);
        device.describe(System.out);
        File file = new File(String.format("target/device/step-%02d.png", number));
        device.screenshot(file);
        System.out.println("screenshot: " + file.getPath());
    }
}
