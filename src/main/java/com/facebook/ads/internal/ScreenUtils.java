/*
 * Reports whether the device screen is on, using PowerManager.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.PowerManager;

public class ScreenUtils {

    /** Whether the device is interactive (screen on). */
    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // No PowerManager counts as screen off.
        return powerManager != null && powerManager.isInteractive();
    }
}
