/*
 * Keeps one process-wide application context. The first initialize call wins and later calls are
 * ignored, and getContext returns null until initialize has run.
 */
package com.facebook.ads.internal;

import android.content.Context;

/** Keeps the application context for the process-wide parts. */
public class AppContextHolder {

    private static Context context;

    public static synchronized void initialize(Context context) {
        if (AppContextHolder.context == null) {
            AppContextHolder.context = context.getApplicationContext();
        }
    }

    public static synchronized Context getContext() {
        return context;
    }
}
