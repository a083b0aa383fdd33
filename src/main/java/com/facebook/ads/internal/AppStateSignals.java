/*
 * Records the host app's manifest flags, target SDK, process importance and low-RAM status as
 * signals through the SignalCollector base class.
 */
package com.facebook.ads.internal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Reports the host app's own state: build flags, target SDK and its process importance.
 */
public class AppStateSignals extends SignalCollector {
    private final Context context;

    public AppStateSignals(Context context) {
        this.context = context;
    }

    public void collectSignals() {
        // Without application info, all three keys are still recorded, each with "error" and false
        // in place of true, so the same keys appear either way.
        ApplicationInfo info = this.context.getApplicationInfo();
        if (info != null) {
            putSignal("app_debuggable", (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0, true);
            putSignal("app_allow_backup", (info.flags & ApplicationInfo.FLAG_ALLOW_BACKUP) != 0, true);
            putSignal("app_target_sdk", info.targetSdkVersion, true);
        } else {
            putSignal("app_debuggable", "error", false);
            putSignal("app_allow_backup", "error", false);
            putSignal("app_target_sdk", "error", false);
        }
        // getMyMemoryState fills the object passed in with the calling process's state and needs
        // no system service.
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        putSignal("app_importance", state.importance, true);
        // Only the exact IMPORTANCE_FOREGROUND value counts, so a process at foreground-service or
        // visible importance reports false.
        putSignal("app_in_foreground",
                state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND, true);
        // "activity" is the ACTIVITY_SERVICE name; a null manager records "error" for the low-RAM
        // key.
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService("activity");
        if (activityManager != null) {
            putSignal("app_low_ram_device", activityManager.isLowRamDevice(), true);
        } else {
            putSignal("app_low_ram_device", "error", false);
        }
    }
}
