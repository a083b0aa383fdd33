/*
 * Runs the per-category signal collectors enabled in BotDetectionConfig and reads their results
 * from SignalCollector's static validSignals and errorSignals objects. It then strips ignored keys
 * and hands an encrypted JSON envelope to the configured callback. collectAndSend drives the whole
 * path. buildSignalJson reads the values and errors fields that collectAndSend sets, so calling
 * buildSignalJson first sends the empty objects created in the constructor. The collectors are
 * built fresh on each call and their return values are not used; their results arrive only through
 * those static objects.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class NativeSignalCollector {
    private static final String logTag = NativeSignalCollector.class.getSimpleName();
    private final BotDetectionConfig config;
    private final Context context;
    /**
     * Read once from the config in the constructor and used to filter keys out of both values and
     * errors.
     */
    private Set<String> ignoredKeys;
    private JSONObject values;
    private JSONObject errors;
    private final NetworkSignal endpointConfig;

    public NativeSignalCollector(
            Context context,
            BotDetectionConfig config,
            NetworkSignal endpointConfig) {
        this.context = context;
        this.config = config;
        this.ignoredKeys = config.getIgnoredKeys();
        this.endpointConfig = endpointConfig;
        this.values = new JSONObject();
        this.errors = new JSONObject();
    }

    /**
     * Returns at once when native collection is disabled. Otherwise each enabled category runs in
     * the fixed order below, with the emulator checks last.
     */
    public void collectAndSend(String event, String requestId, String placementId) {
        if (!this.config.isNativeSignalCollectionEnabled()) {
            return;
        }
        if (this.config.isBatterySignalsEnabled()) {
            new BatterySignals(this.context).collectAll();
        }
        if (this.config.isAppStateSignalsEnabled()) {
            new AppStateSignals(this.context).collectSignals();
        }
        if (this.config.isPowerStateSignalsEnabled()) {
            new PowerStateCollector(this.context).collect();
        }
        if (this.config.isSystemStateSignalsEnabled()) {
            new SystemStateCollector(
                    this.context,
                    this.config.isRootCheckEnabled())
                    .collect();
        }
        if (this.config.isDeviceFeatureSignalsEnabled()) {
            new DeviceFeatureCollector(this.context).collect();
        }
        if (this.config.isProcessSignalsEnabled()) {
            new ProcessSignals(this.context).collectSignals();
        }
        if (this.config.isLocaleSignalsEnabled()) {
            new LocaleSignals(this.context).collectSignals();
        }
        if (this.config.isTimeSignalsEnabled()) {
            new TimeSignals(this.context).collectSignals();
        }
        if (this.config.isDisplaySignalsEnabled()) {
            new DisplaySignals(this.context).collectSignals();
        }
        if (this.config.isAudioSignalsEnabled()) {
            new AudioSignals(this.context).collectSignals();
        }
        if (this.config.isNetworkSignalsEnabled()) {
            new NetworkInfoSignals(this.context).collectNetworkSignals();
        }
        if (this.config.isEmulatorSignalsEnabled()) {
            new EmulatorSignals(this.context).collect();
        }
        // These fields now refer to the shared static objects themselves, so the removals below
        // change those objects in place.
        this.values = SignalCollector.validSignals;
        this.errors = SignalCollector.errorSignals;
        // A null or empty set skips filtering. A key missing from one object is skipped for that
        // object only.
        if (this.ignoredKeys != null && !this.ignoredKeys.isEmpty()) {
            Iterator<String> it = this.ignoredKeys.iterator();
            while (it.hasNext()) {
                String next = it.next();
                if (this.values.has(next)) {
                    this.values.remove(next);
                }
                if (this.errors.has(next)) {
                    this.errors.remove(next);
                }
            }
        }
        // The payload is built even when no callback is set, in which case it is discarded.
        String signalJson = buildSignalJson();
        if (this.config.getCallback() != null) {
            // The last argument is always the literal "{}".
            this.config.getCallback().onSignalsCollected(
                    event,
                    requestId,
                    placementId,
                    SignalContext.create(),
                    SignalContext.Mode.NATIVE.toString(),
                    signalJson,
                    "{}");
        }
    }

    /**
     * Nests values, an empty deltas map and errors under sdk, android and data, with a fixed ci
     * value beside data. It encrypts that text with the endpoint key and returns
     * {"wo":{"endpoint_path":..., "data":<ciphertext>}}. On JSONException it only logs and returns
     * "{}", because wo is put into content last.
     */
    public String buildSignalJson() {
        JSONObject content = new JSONObject();
        try {
            JSONObject networkSignal = new JSONObject();
            SignalEncryptor encryptor = new SignalEncryptor(this.endpointConfig.getDecryptionKey());
            networkSignal.put("endpoint_path", this.endpointConfig.getEndpointPath());
            JSONObject signalData = new JSONObject();
            signalData.put("values", this.values);
            signalData.put("deltas", new HashMap<String, String>());
            signalData.put("errors", this.errors);
            JSONObject data = new JSONObject();
            data.put("ci", "843748");
            data.put("data", signalData);
            JSONObject android = new JSONObject();
            android.put("android", data);
            JSONObject sdk = new JSONObject();
            sdk.put("sdk", android);
            // Any \/ sequence in the serialized text is turned into a plain / before encryption.
            String encrypted = encryptor.encrypt(sdk.toString().replace("\\/", "/"));
            networkSignal.put("data", encrypted);
            content.put("wo", networkSignal);
        } catch (JSONException e) {
            Log.e(logTag, "Error building Native Signal JSON", e);
        }
        return content.toString();
    }
}
