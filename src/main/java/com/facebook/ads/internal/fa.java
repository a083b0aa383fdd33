package com.facebook.ads.internal;

/** Told on the main thread when fb's downloads are done. */
public interface fa {

    /** All finished. */
    void a();

    /** At least one failed. */
    void b();
}
