/*
 * Pairs an internal AdErrorType with a message, made either from an AdRequestException or from a
 * type and a message. AdError turns it into the public code and text.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.protocol.AdErrorType;

/** The internal error: its type and message. */
public class AdErrorWrapper {

    private final AdErrorType errorType;
    private final String message;

    /**
     * Private, so both factories pass through the fallback: a null or empty message becomes the
     * type's default message.
     */
    private AdErrorWrapper(AdErrorType errorType, String message) {
        this.errorType = errorType;
        // An empty message falls back to the type's own.
        this.message = message == null || message.isEmpty() ? errorType.getDefaultErrorMessage() : message;
    }

    public static AdErrorWrapper fromException(AdRequestException error) {
        // The exception's message is used as given, subject to the same fallback.
        return new AdErrorWrapper(error.getErrorType(), error.getMessage());
    }

    public static AdErrorWrapper create(AdErrorType errorType, String message) {
        return new AdErrorWrapper(errorType, message);
    }

    public AdErrorType getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }
}
