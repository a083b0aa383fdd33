package com.facebook.ads.internal;

/** Listener of a native adapter. */
public interface ae {
    /** The ad is built. */
    void a(v ad);

    /** The ad could not be built. */
    void a(v ad, ib error);

    /** The ad was clicked. */
    void b(v ad);

    /** The ad logged an impression. */
    void c(v ad);
}
