package com.facebook.ads.internal;

import java.util.UUID;

/**
 * The id that ties one round of signals together: {@link #create()} starts a new one when the
 * native signals are collected, and network signal requests send the current one.
 */
public final class SignalContext {
    public enum Mode { NATIVE }

    public enum Source { NETWORK }

    /**
     * Null until the first create() or getValue().
     */
    private static String value;

    private SignalContext() {
    }

    public static synchronized String create() {
        value = UUID.randomUUID().toString();
        return value;
    }

    public static synchronized String getValue() {
        // Makes an id on first use. The shared class lock means two first callers get the same id.
        return value != null ? value : create();
    }
}
