/*
 * Checks the push-token flow at launch when the test server asks for missing tokens. After launch,
 * the test reads the current instance id token and expects to find it on the stored user and on
 * the server's copy of that user. serverUser asks the server for the user by id, with the same
 * request body the app uses.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvobex.domain.common.SingletonCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The push token: the server's configuration asks for a refresh, the app drops its instance id,
 * gets a new token through its token service and registers it with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest extends AppOnDeviceTest {

    @Test
    public void aRefreshAskedByTheServerRegistersTheNewTokenForTheUser() throws Exception {
        // With this server setting, the launch must obtain and register a token without any
        // further step from the test.
        mServer.setAskForMissingPushTokens(true);
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();

        String token = FirebaseInstanceId.getInstance().getToken();
        assertNotNull(token);
        String userId = SingletonCommon.getInstance().getUserResponse().getUser().getUserID();
        assertEquals(token, SingletonCommon.getInstance().getUserResponse().getUser().getFirebaseToken());
        // The server's copy must match the token as well, so the token has been registered and not
        // only stored locally.
        assertEquals(token, serverUser(userId).get("firebaseToken").getAsString());
    }

    /**
     * setDoOutput together with getOutputStream makes HttpURLConnection send a POST. The GET_USER
     * body names the user by id, and only the nested user object of the reply is returned.
     */
    private JsonObject serverUser(String userId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort()
                + "/mobileapi/v4/user").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"action\":\"GET_USER\",\"user\":{\"userID\":\"" + userId + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("user");
        }
    }
}
