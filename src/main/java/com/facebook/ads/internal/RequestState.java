package com.facebook.ads.internal;

import android.content.Context;

/** The request's state: when it was made and whether it only prefetches. */
public class RequestState {

    private final long requestTime;
    private final boolean prefetch;

    public RequestState(Context context, boolean prefetch) {
        // Wall-clock ms at construction, so it shifts if the device clock is changed.
        this.requestTime = System.currentTimeMillis();
        this.prefetch = prefetch;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public boolean isPrefetch() {
        return prefetch;
    }
}
