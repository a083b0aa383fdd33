package com.facebook.ads.internal;

/** The request's timeouts, made from the timeout setting. */
public class RequestTimeouts {

    private final int timeoutMs;

    private RequestTimeouts(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Stored as given, with no range check.
     */
    public static RequestTimeouts create(int timeoutMs) {
        return new RequestTimeouts(timeoutMs);
    }

    /** Connect and read timeout in ms. */
    public int getTimeoutMs() {
        return timeoutMs;
    }
}
