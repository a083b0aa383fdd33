package com.facebook.ads.internal;

/**
 * Query parameter names of the network signal request.
 */
public enum SignalKey {
    FIRST_VALUE("v1"),
    SECOND_VALUE("v2"),
    THIRD_VALUE("v3"),
    FOURTH_VALUE("v4"),
    CONTEXT_VALUE("ctx"),
    PADDING("pad");

    private final String name;

    SignalKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
