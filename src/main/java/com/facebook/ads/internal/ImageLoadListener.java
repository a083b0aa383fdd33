package com.facebook.ads.internal;

/** Told when an image load ends: true when the image has loaded. */
public interface ImageLoadListener {
    void onLoadFinished(boolean loaded);
}
