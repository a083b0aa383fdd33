package com.facebook.ads.internal;

import android.content.Context;
import android.os.PowerManager;

/**
 * Reports power and screen state. A null PowerManager gives "error", while an API level that is
 * too low gives "unknown", except for display_active.
 */
public class PowerStateCollector extends SignalCollector {
    private final PowerManager powerManager;

    public PowerStateCollector(Context context) {
        this.powerManager = (PowerManager) context.getSystemService("power");
    }

    public void collect() {
        Boolean interactive;
        PowerManager powerManager = this.powerManager;
        if (powerManager != null) {
            if (this.sdkVersion >= 23) {
                putSignal("device_idle", Boolean.valueOf(powerManager.isDeviceIdleMode()), true);
            } else {
                putSignal("device_idle", "unknown", false);
            }
        } else {
            putSignal("device_idle", "error", false);
        }
        PowerManager powerManager2 = this.powerManager;
        // Here both a null manager and API 20 or lower collapse to "error"; this key is never
        // "unknown".
        if (powerManager2 != null && this.sdkVersion > 20) {
            interactive = Boolean.valueOf(powerManager2.isInteractive());
        } else {
            interactive = null;
        }
        if (interactive != null) {
            putSignal("display_active", interactive, true);
        } else {
            putSignal("display_active", "error", false);
        }
        PowerManager powerManager3 = this.powerManager;
        if (powerManager3 != null) {
            if (this.sdkVersion >= 21) {
                putSignal("power_safe_mode", Boolean.valueOf(powerManager3.isPowerSaveMode()), true);
            } else {
                putSignal("power_safe_mode", "unknown", false);
            }
        } else {
            putSignal("power_safe_mode", "error", false);
        }
    }
}
