/*
 * Checks NativeSignalCollector from end to end. collectAndSend gathers device signals, encrypts
 * them for the NetworkSignal and hands them to the callback given to BotDetectionConfig.Builder,
 * which the test records as seven strings. collect() runs one collection, checks the "wo" wrapper,
 * decrypts its data with SignalEncryptor and returns the nested sdk.android.data object holding
 * "values" and "errors". SignalCollector keeps its results in the static validSignals and
 * errorSignals maps, so both are emptied before each test to keep one test's keys out of the next.
 */
package com.facebook.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeSignalCollectorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkSignal signal = new NetworkSignal("sid-1", "/signals/post");
    private final List<String[]> calls = new ArrayList<>();
    /**
     * Built per test instance; each test changes flags on it before calling build().
     */
    private final BotDetectionConfig.Builder builder = new BotDetectionConfig.Builder(
            (event, requestId, placementId, ctx, mode, signals, deltas) ->
                    calls.add(new String[]{event, requestId, placementId, ctx, mode, signals, deltas}),
            null, null);

    @Before
    public void clearSignals() {
        for (JSONObject map : new JSONObject[]{SignalCollector.validSignals, SignalCollector.errorSignals}) {
            // Removing through the keys iterator empties the static maps in place; Iterator.remove
            // needs next() first, hence the call in the loop body.
            for (Iterator<String> it = map.keys(); it.hasNext(); it.remove()) {
                it.next();
            }
        }
    }

    private JSONObject collect() throws Exception {
        new NativeSignalCollector(context, builder.build(), signal).collectAndSend("load", "req", "pl");
        // Exactly one callback per collection.
        assertEquals(1, calls.size());
        JSONObject wo = new JSONObject(calls.get(0)[5]).getJSONObject("wo");
        assertEquals("/signals/post", wo.getString("endpoint_path"));
        // The decryption key is not sent alongside the encrypted data.
        assertFalse(wo.has("decryption_key"));
        String plain = new SignalEncryptor(signal.getDecryptionKey()).decrypt(wo.getString("data"));
        return new JSONObject(plain).getJSONObject("sdk").getJSONObject("android").getJSONObject("data");
    }

    @Test
    public void collectAndSendHandsCallbackEncryptedSignals() throws Exception {
        // A sticky battery broadcast with level 30 of scale 60, reported below as battery_level 50
        // (30 × 100 / 60).
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60));
        JSONObject data = collect();
        String[] call = calls.get(0);
        assertEquals("load", call[0]);
        // Index 3 holds SignalContext's value and index 4 the mode, "NATIVE" here.
        assertEquals(SignalContext.getValue(), call[3]);
        assertEquals("NATIVE", call[4]);
        JSONObject values = data.getJSONObject("values");
        JSONObject errors = data.getJSONObject("errors");
        // The decrypted payload has the same number of keys as the static maps.
        assertEquals(SignalCollector.validSignals.length(), values.length());
        assertEquals(SignalCollector.errorSignals.length(), errors.length());
        assertEquals(Process.myPid(), values.getInt("process_id"));
        assertEquals(context.getPackageName(), values.getString("app_package_name"));
        assertEquals(50, values.getInt("battery_level"));
        // In this test environment the network lookup lacks permission and the USB check fails.
        assertEquals("no_permission", errors.getString("networks"));
        assertEquals("error", errors.getString("usb_connected"));
        // device_rooted is absent with the default flags; the next test turns on the system-state
        // signals and gets it.
        assertFalse(values.has("device_rooted"));
        for (String key : new String[]{"audio_music_volume", "display_rotation", "locale_tag", "time_zone_id",
                "app_target_sdk", "camera_front", "display_active", "emulator_bst_shared_folder"}) {
            assertTrue(key, values.has(key));
        }
    }

    @Test
    public void enableFlagsChooseCollectors() throws Exception {
        builder.setAudioSignalsEnabled(false).setSystemStateSignalsEnabled(true, true)
                .setNetworkSignalsEnabled(false);
        JSONObject values = collect().getJSONObject("values");
        // With audio and network collection off, neither the music volume nor system_os_name is
        // present.
        assertFalse(values.has("audio_music_volume") || values.has("system_os_name"));
        assertTrue(values.has("device_rooted"));

        calls.clear();
        // With native collection off, no callback is made at all.
        builder.setNativeSignalCollectionEnabled(false);
        new NativeSignalCollector(context, builder.build(), signal).collectAndSend("load", "req", "pl");
        assertTrue(calls.isEmpty());
    }

    @Test
    public void ignoredKeysAreDropped() throws Exception {
        // An ignored key is removed both from the payload and from the static map, while the
        // related process_uid stays.
        builder.setIgnoredKeys(Collections.singleton("process_id"));
        JSONObject values = collect().getJSONObject("values");
        assertFalse(values.has("process_id"));
        assertTrue(values.has("process_uid"));
        assertFalse(SignalCollector.validSignals.has("process_id"));
    }

    @Test
    public void failedPackageLookupIsReportedAsError() throws Exception {
        // A package name that is not installed makes the package lookup fail, which is recorded as
        // "error" under client_sdk_code.
        Context unknownApp = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        };
        new NativeSignalCollector(unknownApp, builder.build(), signal).collectAndSend("load", "req", "pl");
        assertEquals("error", SignalCollector.errorSignals.getString("client_sdk_code"));
    }

    @Test(expected = javax.crypto.AEADBadTagException.class)
    public void otherKeyCannotReadPayload() throws Exception {
        new NativeSignalCollector(context, builder.build(), signal).collectAndSend("load", "req", "pl");
        String data = new JSONObject(calls.get(0)[5]).getJSONObject("wo").getString("data");
        // Decrypting with an encryptor made from another id fails the authentication tag check
        // with AEADBadTagException.
        new SignalEncryptor("sid-2").decrypt(data);
    }
}
