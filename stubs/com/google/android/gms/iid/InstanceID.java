package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for Google's InstanceID (play-services-iid / -gcm are not served): hands out one token
 * per sender and scope, generated on first use and kept in the app's preferences, so it stays the
 * same for the life of the install.
 */
public class InstanceID {

    private static final String PREFS = "com.google.android.gms.appid";

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            // Makes a random 32-hex-digit token on the device and never throws IOException. The
            // library gets the token from Google's servers with a blocking network call.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }

}
