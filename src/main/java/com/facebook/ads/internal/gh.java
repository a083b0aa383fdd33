package com.facebook.ads.internal;

import android.content.Context;

/** Keeps the application context for the process-wide parts. */
public class gh {

    private static Context context;

    public static synchronized void a(Context context) {
        if (gh.context == null) {
            gh.context = context.getApplicationContext();
        }
    }

    public static synchronized Context a() {
        return context;
    }
}
