/*
 * Carries an AdErrorType along with the message and cause, so code that catches the failure can
 * report which kind of error stopped the request.
 */
package com.facebook.ads.internal;

import com.facebook.ads.internal.protocol.AdErrorType;

/** Thrown when a request cannot be built. */
public class AdRequestException extends Exception {

    private final AdErrorType errorType;

    public AdRequestException(AdErrorType errorType, String message, Throwable cause) {
        super(message, cause);
        this.errorType = errorType;
    }

    public AdErrorType getErrorType() {
        return errorType;
    }
}
