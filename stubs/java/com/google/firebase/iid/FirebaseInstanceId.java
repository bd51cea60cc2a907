// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid). The served library needs
// an initialised FirebaseApp and Google's servers: on the stand-in phone getInstance() throws. This
// one keeps the installation's instance id and push token in the app's preferences, as the library
// does. The token is derived from a random instance id made once per installation; getToken() gives
// null while there is none, makes one, and tells the app's INSTANCE_ID_EVENT service, as the
// library does when a fetched token arrives. deleteInstanceId() drops both, so the next getToken()
// makes a new one.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFERENCES = "com.google.android.gms.appid";
    private static final String KEY_ID = "id";
    private static final String KEY_TOKEN = "token";

    private final Context mContext;

    private FirebaseInstanceId(Context context) {
        mContext = context;
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(ActivityThread.currentApplication());
    }

    public String getToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString(KEY_TOKEN, null);
        if (token != null) {
            return token;
        }
        byte[] random = new byte[8];
        new SecureRandom().nextBytes(random);
        String id = encode(random);
        preferences.edit().putString(KEY_ID, id).putString(KEY_TOKEN, id + ":" + encode(sha256(id + "|" + mContext.getPackageName()))).commit();
        mContext.startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(mContext.getPackageName()));
        return null;
    }

    public void deleteInstanceId() throws IOException {
        preferences().edit().clear().commit();
    }

    private SharedPreferences preferences() {
        return mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
