/*
 * The built config keeps a reference to its Builder rather than a copy, so each getter reads the
 * builder's current field, and any builder call made after build shows through. Callers set
 * switches with chained setters, which all return the same builder, and then call build. The
 * callback, logger and base URL come only through the Builder constructor; every other field has a
 * default.
 */
package com.facebook.ads.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * What the signal collection does and where results go. Built by the caller with {@link Builder},
 * which also hands in the callback that receives the native payload and the logger of network
 * signal requests. Every collector is enabled unless the builder turns it off.
 */
public class BotDetectionConfig {

    /**
     * The seven strings are passed positionally, so implementations must keep this exact order.
     */
    public interface Callback {
        void onSignalsCollected(String event, String requestId, String placementId, String context,
                String mode, String signals, String deltas);
    }

    /**
     * Receives one network signal request as seven positional strings, in this order.
     */
    public interface Logger {
        void logRequest(String firstValue, String secondValue, String thirdValue, String context,
                String source, String body, String message);
    }

    private final Builder builder;

    private BotDetectionConfig(Builder builder) {
        this.builder = builder;
    }

    public boolean isNativeSignalCollectionEnabled() { return builder.nativeSignalCollection; }
    public boolean isBatterySignalsEnabled() { return builder.battery; }
    public boolean isAppStateSignalsEnabled() { return builder.appState; }
    public boolean isPowerStateSignalsEnabled() { return builder.powerState; }
    public boolean isSystemStateSignalsEnabled() { return builder.systemState; }
    /** Whether the system state collector also checks for root. */
    public boolean isRootCheckEnabled() { return builder.checkRoot; }
    public boolean isDeviceFeatureSignalsEnabled() { return builder.deviceFeature; }
    public boolean isProcessSignalsEnabled() { return builder.process; }
    public boolean isLocaleSignalsEnabled() { return builder.locale; }
    public boolean isTimeSignalsEnabled() { return builder.time; }
    public boolean isDisplaySignalsEnabled() { return builder.display; }
    public boolean isAudioSignalsEnabled() { return builder.audio; }
    public boolean isNetworkSignalsEnabled() { return builder.network; }
    public boolean isEmulatorSignalsEnabled() { return builder.emulator; }
    public Set<String> getIgnoredKeys() { return builder.ignoredKeys; }
    public Callback getCallback() { return builder.callback; }
    public Logger getLogger() { return builder.logger; }
    /** The signal endpoint's URL, with a query string already in it. */
    public String getBaseUrl() { return builder.baseUrl; }
    public boolean isPaddingEnabled() { return builder.paddingEnabled; }
    /** Share of requests, 0 to 100, that carry the padding. */
    public double getPaddingPercentage() { return builder.paddingPercentage; }
    public int getPaddingSize() { return builder.paddingSize; }

    public static class Builder {
        private boolean nativeSignalCollection = true;
        private boolean battery = true;
        private boolean appState = true;
        private boolean powerState = true;
        private boolean systemState = true;
        /**
         * Unlike the collector switches, the root check defaults to off and can only be set
         * together with system state.
         */
        private boolean checkRoot;
        private boolean deviceFeature = true;
        private boolean process = true;
        private boolean locale = true;
        private boolean time = true;
        private boolean display = true;
        private boolean audio = true;
        private boolean network = true;
        private boolean emulator = true;
        /**
         * Each builder starts with its own empty set; setIgnoredKeys stores the caller's set
         * itself, so later changes to that set are seen.
         */
        private Set<String> ignoredKeys = new HashSet<>();
        private Callback callback;
        private Logger logger;
        private String baseUrl;
        /**
         * Padding defaults to off, with a zero share and a zero size.
         */
        private boolean paddingEnabled;
        private double paddingPercentage;
        private int paddingSize;

        /**
         * The three values are stored without checks; a null here is only noticed where the config
         * is used.
         */
        public Builder(Callback callback, Logger logger, String baseUrl) {
            this.callback = callback;
            this.logger = logger;
            this.baseUrl = baseUrl;
        }

        public Builder setNativeSignalCollectionEnabled(boolean enabled) { nativeSignalCollection = enabled; return this; }
        public Builder setBatterySignalsEnabled(boolean enabled) { battery = enabled; return this; }
        public Builder setAppStateSignalsEnabled(boolean enabled) { appState = enabled; return this; }
        public Builder setPowerStateSignalsEnabled(boolean enabled) { powerState = enabled; return this; }
        /**
         * Both flags change in one call, so turning system state on or off also resets the root
         * check to the value passed.
         */
        public Builder setSystemStateSignalsEnabled(boolean enabled, boolean checkRoot) {
            systemState = enabled;
            this.checkRoot = checkRoot;
            return this;
        }
        public Builder setDeviceFeatureSignalsEnabled(boolean enabled) { deviceFeature = enabled; return this; }
        public Builder setProcessSignalsEnabled(boolean enabled) { process = enabled; return this; }
        public Builder setLocaleSignalsEnabled(boolean enabled) { locale = enabled; return this; }
        public Builder setTimeSignalsEnabled(boolean enabled) { time = enabled; return this; }
        public Builder setDisplaySignalsEnabled(boolean enabled) { display = enabled; return this; }
        public Builder setAudioSignalsEnabled(boolean enabled) { audio = enabled; return this; }
        public Builder setNetworkSignalsEnabled(boolean enabled) { network = enabled; return this; }
        public Builder setEmulatorSignalsEnabled(boolean enabled) { emulator = enabled; return this; }
        public Builder setIgnoredKeys(Set<String> keys) { ignoredKeys = keys; return this; }
        /**
         * The percentage is stored as given; nothing here keeps it within 0 to 100.
         */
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
