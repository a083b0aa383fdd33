package com.facebook.ads.internal;

import com.facebook.ads.internal.protocol.AdErrorType;

/** The internal error: its type and message. */
public class ib {

    private final AdErrorType errorType;
    private final String message;

    private ib(AdErrorType errorType, String message) {
        this.errorType = errorType;
        // An empty message falls back to the type's own.
        this.message = message == null || message.isEmpty() ? errorType.getDefaultErrorMessage() : message;
    }

    public static ib a(ic error) {
        return new ib(error.a(), error.getMessage());
    }

    public static ib a(AdErrorType errorType, String message) {
        return new ib(errorType, message);
    }

    public AdErrorType a() {
        return errorType;
    }

    public String b() {
        return message;
    }
}
