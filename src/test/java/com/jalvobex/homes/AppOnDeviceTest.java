package com.jalvobex.homes;

import device.Device;
import localserver.ListingsServer;

import org.junit.After;
import org.junit.Before;

/** A test of the app on the device against a fresh server's replacement, whose process ends after each test. */
abstract class AppOnDeviceTest {

    protected ListingsServer mServer;
    protected final Device mDevice = new Device();

    @Before
    public void startServer() {
        mServer = ListingsServer.start(0);
    }

    @After
    public void tearDown() {
        mDevice.finishAll();
        mServer.stop();
        AppProcess.end();
    }
}
