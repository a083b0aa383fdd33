/*
 * Keeps the ad server URL, request timeout and dynamic-layout flag in a private SharedPreferences
 * file named by PREFERENCES, with a default for each absent key. Each call opens the file through
 * the given Context, so a value set through one Context of the app can be read through another.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.SharedPreferences;

/** The library's settings, read from the app's SharedPreferences. */
public class AdInternalSettings {

    public static final String PREFERENCES = "com.facebook.ads.settings";
    public static final String KEY_AD_SERVER_URL = "ad_server_url";
    public static final String KEY_REQUEST_TIMEOUT_MS = "request_timeout_ms";
    public static final String KEY_NATIVE_AD_LAYOUT2 = "native_ad_layout2";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The ad server's base URL. */
    public static String getAdServerUrl(Context context) {
        // The default matches ExampleActivity's fallback URL.
        return prefs(context).getString(KEY_AD_SERVER_URL, "http://localhost:8080/");
    }

    public static void setAdServerUrl(Context context, String adServerUrl) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after this sees the new URL; a null value removes the key, so later reads
        // return the default.
        prefs(context).edit().putString(KEY_AD_SERVER_URL, adServerUrl).apply();
    }

    /** The request timeout in ms. */
    public static int getRequestTimeoutMs(Context context) {
        // 30000 ms, that is 30 s, when no timeout is stored.
        return prefs(context).getInt(KEY_REQUEST_TIMEOUT_MS, 30000);
    }

    /** Whether typed templates use DynamicNativeAdLayout. */
    public static boolean isDynamicNativeAdLayoutEnabled(Context context) {
        // False unless the key has been set.
        return prefs(context).getBoolean(KEY_NATIVE_AD_LAYOUT2, false);
    }
}
