package com.facebook.ads.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the signal collectors. All collectors write into the same two static maps: valid values
 * and errors ("error", "unknown", "no_permission"). A key lives in one of them at a time.
 */
public class SignalCollector {
    protected static final String TAG = SignalCollector.class.getSimpleName();
    public static final JSONObject validSignals = new JSONObject();
    public static final JSONObject errorSignals = new JSONObject();
    /**
     * Read once for each collector instance.
     */
    protected final int sdkVersion = Build.VERSION.SDK_INT;

    protected void putSignal(String key, Object value, boolean valid) {
        try {
            (valid ? validSignals : errorSignals).put(key, value == null ? JSONObject.NULL : value);
            (valid ? errorSignals : validSignals).remove(key);
        } catch (JSONException e) {
            // put throws for a NaN or infinite number. The remove is then skipped, so an older
            // entry in the other map stays.
            Log.e(TAG, "Error putting signal " + key, e);
        }
    }

    protected static boolean hasPermission(Context context, String permission) {
        // Checks the caller of an IPC call, or this app when there is none.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected static boolean hasBluetooth(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth");
    }

    protected static boolean hasWifi(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.wifi");
    }
}
