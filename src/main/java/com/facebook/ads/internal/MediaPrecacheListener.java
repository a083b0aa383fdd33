package com.facebook.ads.internal;

/** Told on the main thread when MediaPrecacher's downloads are done. */
public interface MediaPrecacheListener {

    /** All finished. */
    void onFinished();

    /** At least one failed. */
    void onFailed();
}
