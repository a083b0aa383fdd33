package com.facebook.ads.internal;

import java.util.Arrays;
import java.util.List;

/** The library's features. */
public enum Feature {
    NATIVE_ADS,
    NATIVE_BANNER_ADS,
    NATIVE_TEMPLATES,
    CAROUSEL,
    VIDEO,
    AUTO_REFRESH,
    DEVICE_SIGNALS;

    /** Every feature is built into this library. */
    public static List<Feature> getSupportedFeatures() {
        // A fixed-size list over a fresh values() array, so add and remove throw.
        return Arrays.asList(values());
    }
}
