/*
 * Checks AnalyticsEvent.Builder: the event's params are built from a map with an ordinary entry, a
 * null-valued entry and an "analog" entry, and the result is compared for the DIGITAL and ANALOG
 * origins.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.*;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventTest {

    private static AnalyticsEvent build(EventOrigin origin) {
        Map<String, String> params = new HashMap<>();
        params.put("k", "v");
        // A null value is dropped, so the built params leave out this key.
        params.put("gone", null);
        // For DIGITAL the caller's "analog" value is kept unchanged; for ANALOG it is replaced
        // with a JSON string of device information.
        params.put("analog", "caller");
        return new AnalyticsEvent.Builder().name("click").value(2).params(params).origin(origin).build();
    }

    @Test
    public void keepsEventAndDropsNullParams() {
        AnalyticsEvent event = build(EventOrigin.DIGITAL);
        assertEquals("click", event.getName());
        assertEquals(2.0, event.getValue(), 0);
        assertEquals(Map.of("k", "v", "analog", "caller"), event.getParams());
    }

    @Test
    public void analogEventCarriesDeviceInfo() throws Exception {
        AnalyticsEvent event = build(EventOrigin.ANALOG);
        assertEquals("v", event.getParams().get("k"));
        JSONObject analog = new JSONObject(event.getParams().get("analog"));
        assertEquals(Build.MODEL, analog.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, analog.getInt("sdk_int"));
    }
}
