/*
 * Creates one MediaCache lazily on the first call; synchronized so that concurrent first calls get
 * the same instance.
 */
package com.facebook.ads.internal;

import android.content.Context;

/** Gives the process-wide media cache. */
public class MediaCacheProvider {

    private static MediaCache cache;

    public static synchronized MediaCache getCache(Context context) {
        if (cache == null) {
            cache = new MediaCache();
        }
        return cache;
    }
}
