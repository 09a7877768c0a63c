// Stand-in for Facebook's AppEventsLogger: a.a(context) = the anonymous app-device id, made once and
// kept in the SDK's preferences.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class k_2 {
    public static class a {
        public static synchronized String a(Context context) {
            SharedPreferences prefs = context.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0);
            if (!prefs.contains("anonymousAppDeviceGUID")) prefs.edit().putString("anonymousAppDeviceGUID", "XZ" + UUID.randomUUID()).apply();
            return prefs.getString("anonymousAppDeviceGUID", null);
        }
    }
}
