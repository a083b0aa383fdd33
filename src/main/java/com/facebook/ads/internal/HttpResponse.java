package com.facebook.ads.internal;

import javax.annotation.Nullable;

/**
 * Status, status message and body of an HTTP answer. A request that got no answer has status -1,
 * no body and the failure's message.
 */
public class HttpResponse {
    /**
     * -1 when no answer came; otherwise any HTTP status, error statuses included.
     */
    private final int statusCode;
    /**
     * Null when no answer came or an error status had no body.
     */
    @Nullable
    private final String body;
    @Nullable
    private final String message;

    public HttpResponse(int statusCode, @Nullable String body, @Nullable String message) {
        this.statusCode = statusCode;
        this.body = body;
        this.message = message;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    @Nullable
    public String getBody() {
        return this.body;
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }
}
