/*
 * A public error value, a code and a message, built directly or from the internal AdErrorWrapper,
 * whose error type supplies the code.
 */
package com.facebook.ads;

import com.facebook.ads.internal.AdErrorWrapper;

/** An error that the library reports to the app: a code and a message. */
public class AdError {

    public static final int INTERNAL_ERROR_CODE = 2001;

    public static final AdError INTERNAL_ERROR = new AdError(INTERNAL_ERROR_CODE, "Internal Error");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static AdError getAdErrorFromWrapper(AdErrorWrapper error) {
        // The message is the wrapper's own, which already falls back to the type's default when it
        // is empty.
        return new AdError(error.getErrorType().getErrorCode(), error.getMessage());
    }
}
