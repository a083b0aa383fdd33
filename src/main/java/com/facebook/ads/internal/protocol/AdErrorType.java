package com.facebook.ads.internal.protocol;

/** The errors that the request pipeline reports; the codes are those of the server's error answer. */
public enum AdErrorType {
    NETWORK_ERROR(1000, "Network Error"),
    NO_FILL(1001, "No Fill"),
    SERVER_ERROR(2000, "Server Error"),
    INTERNAL_ERROR(2001, "Internal Error");

    private final int errorCode;
    private final String defaultErrorMessage;

    AdErrorType(int errorCode, String defaultErrorMessage) {
        this.errorCode = errorCode;
        this.defaultErrorMessage = defaultErrorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDefaultErrorMessage() {
        return defaultErrorMessage;
    }

    /** The type with this code, SERVER_ERROR when none has it. */
    public static AdErrorType adErrorTypeFromCode(int errorCode) {
        // Codes are unique, so the first match is the only one.
        for (AdErrorType type : values()) {
            if (type.errorCode == errorCode) {
                return type;
            }
        }
        // Any unknown code, including 0 or a negative one, becomes SERVER_ERROR with code 2000.
        return SERVER_ERROR;
    }
}
