package com.facebook.ads.internal;

/** The request's timeouts, made from the timeout setting. */
public class ky {

    private final int timeoutMs;

    private ky(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public static ky a(int timeoutMs) {
        return new ky(timeoutMs);
    }

    /** Connect and read timeout in ms. */
    public int a() {
        return timeoutMs;
    }
}
