package com.facebook.ads.internal;

import java.util.Map;

import org.json.JSONObject;

/** Turns the device facts of an analog event into the JSON string it carries. */
public final class AnalogHelper {

    private AnalogHelper() {
    }

    public static String format(Map<String, Object> info) {
        // The map is a HashMap from DeviceInfo, so key order in the string is not fixed.
        return new JSONObject(info).toString();
    }
}
