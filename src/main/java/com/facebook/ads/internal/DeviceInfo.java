/*
 * Gathers build, locale, time zone and processor count into a new mutable map on each call, using
 * only static sources. Values are Strings except sdk_int and processors, which are boxed Integers.
 */
package com.facebook.ads.internal;

import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Facts about the device that need no Context. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static Map<String, Object> collect() {
        Map<String, Object> info = new HashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", Build.VERSION.SDK_INT);
        info.put("locale", Locale.getDefault().toString());
        info.put("timezone", TimeZone.getDefault().getID());
        // The processor count is read at call time and can differ between calls.
        info.put("processors", Runtime.getRuntime().availableProcessors());
        return info;
    }
}
