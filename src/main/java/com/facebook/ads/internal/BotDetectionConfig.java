package com.facebook.ads.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * What the signal collection does and where results go. Built by the caller with {@link Builder},
 * which also hands in the callback that receives the native payload and the logger of network
 * signal requests. Every collector is enabled unless the builder turns it off.
 */
public class BotDetectionConfig {

    public interface Callback {
        void onSignalsCollected(String event, String requestId, String placementId, String context,
                String mode, String signals, String deltas);
    }

    public interface Logger {
        void logRequest(String firstValue, String secondValue, String thirdValue, String context,
                String source, String body, String message);
    }

    private final Builder b;

    private BotDetectionConfig(Builder builder) {
        this.b = builder;
    }

    public boolean isNativeSignalCollectionEnabled() { return b.nativeSignalCollection; }
    public boolean isBatterySignalsEnabled() { return b.battery; }
    public boolean isAppStateSignalsEnabled() { return b.appState; }
    public boolean isPowerStateSignalsEnabled() { return b.powerState; }
    public boolean isSystemStateSignalsEnabled() { return b.systemState; }
    /** Whether the system state collector also checks for root. */
    public boolean getSystemStateConfig() { return b.checkRoot; }
    public boolean isDeviceFeatureSignalsEnabled() { return b.deviceFeature; }
    public boolean isProcessSignalsEnabled() { return b.process; }
    public boolean isLocaleSignalsEnabled() { return b.locale; }
    public boolean isTimeSignalsEnabled() { return b.time; }
    public boolean isDisplaySignalsEnabled() { return b.display; }
    public boolean isAudioSignalsEnabled() { return b.audio; }
    public boolean isNetworkSignalsEnabled() { return b.network; }
    public boolean isEmulatorSignalsEnabled() { return b.emulator; }
    public Set<String> getIgnoredKeys() { return b.ignoredKeys; }
    public Callback getCallback() { return b.callback; }
    public Logger getLogger() { return b.logger; }
    /** The signal endpoint's URL, with a query string already in it. */
    public String getBaseUrl() { return b.baseUrl; }
    public boolean isPaddingEnabled() { return b.paddingEnabled; }
    /** Share of requests, 0 to 100, that carry the padding. */
    public double getPaddingPercentage() { return b.paddingPercentage; }
    public int getPaddingSize() { return b.paddingSize; }

    public static class Builder {
        private boolean nativeSignalCollection = true;
        private boolean battery = true;
        private boolean appState = true;
        private boolean powerState = true;
        private boolean systemState = true;
        private boolean checkRoot;
        private boolean deviceFeature = true;
        private boolean process = true;
        private boolean locale = true;
        private boolean time = true;
        private boolean display = true;
        private boolean audio = true;
        private boolean network = true;
        private boolean emulator = true;
        private Set<String> ignoredKeys = new HashSet<>();
        private Callback callback;
        private Logger logger;
        private String baseUrl;
        private boolean paddingEnabled;
        private double paddingPercentage;
        private int paddingSize;

        public Builder(Callback callback, Logger logger, String baseUrl) {
            this.callback = callback;
            this.logger = logger;
            this.baseUrl = baseUrl;
        }

        public Builder setNativeSignalCollectionEnabled(boolean v) { nativeSignalCollection = v; return this; }
        public Builder setBatterySignalsEnabled(boolean v) { battery = v; return this; }
        public Builder setAppStateSignalsEnabled(boolean v) { appState = v; return this; }
        public Builder setPowerStateSignalsEnabled(boolean v) { powerState = v; return this; }
        public Builder setSystemStateSignalsEnabled(boolean v, boolean checkRoot) {
            systemState = v;
            this.checkRoot = checkRoot;
            return this;
        }
        public Builder setDeviceFeatureSignalsEnabled(boolean v) { deviceFeature = v; return this; }
        public Builder setProcessSignalsEnabled(boolean v) { process = v; return this; }
        public Builder setLocaleSignalsEnabled(boolean v) { locale = v; return this; }
        public Builder setTimeSignalsEnabled(boolean v) { time = v; return this; }
        public Builder setDisplaySignalsEnabled(boolean v) { display = v; return this; }
        public Builder setAudioSignalsEnabled(boolean v) { audio = v; return this; }
        public Builder setNetworkSignalsEnabled(boolean v) { network = v; return this; }
        public Builder setEmulatorSignalsEnabled(boolean v) { emulator = v; return this; }
        public Builder setIgnoredKeys(Set<String> keys) { ignoredKeys = keys; return this; }
        public Builder setPadding(boolean enabled, double percentage, int size) {
            paddingEnabled = enabled;
            paddingPercentage = percentage;
            paddingSize = size;
            return this;
        }

        public BotDetectionConfig build() {
            return new BotDetectionConfig(this);
        }
    }
}
