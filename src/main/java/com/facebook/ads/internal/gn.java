package com.facebook.ads.internal;

import android.content.Context;

/** The request's state: when it was made and whether it only prefetches. */
public class gn {

    private final long requestTime;
    private final boolean prefetch;

    public gn(Context context, boolean prefetch) {
        this.requestTime = System.currentTimeMillis();
        this.prefetch = prefetch;
    }

    public long a() {
        return requestTime;
    }

    public boolean b() {
        return prefetch;
    }
}
