package com.facebook.ads.internal;

import android.content.Context;

/** Gives the process-wide media cache. */
public class hi {

    private static hh cache;

    public static synchronized hh a(Context context) {
        if (cache == null) {
            cache = new hh();
        }
        return cache;
    }
}
