package com.facebook.ads.internal;

/** Listener of a native adapter. */
public interface NativeAdapterListener {
    /** The ad is built. */
    void onAdLoaded(NativeAdapter ad);

    /** The ad could not be built. */
    void onAdError(NativeAdapter ad, AdErrorWrapper error);

    /** The ad was clicked. */
    void onAdClicked(NativeAdapter ad);

    /** The ad logged an impression. */
    void onLoggingImpression(NativeAdapter ad);
}
