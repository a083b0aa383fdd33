/*
 * Reports three PowerManager states: device idle, display interactive and power-save mode. If the
 * system service is null, all three are set to "error". An API level too low for idle or
 * power-save reports "unknown".
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

public class PowerStateCollector extends SignalCollector {
    private final PowerManager powerManager;

    public PowerStateCollector(Context context) {
        this.powerManager = (PowerManager) context.getSystemService("power");
    }

    public void collect() {
        Boolean interactive;
        if (this.powerManager != null) {
            if (this.sdkVersion >= Build.VERSION_CODES.M) {
                putSignal("device_idle", this.powerManager.isDeviceIdleMode(), true);
            } else {
                putSignal("device_idle", "unknown", false);
            }
        } else {
            putSignal("device_idle", "error", false);
        }
        // This check is strictly above KITKAT_WATCH (20), so isInteractive is read from API 21.
        // Below that, or with a null manager, display_active gets "error" rather than "unknown",
        // unlike the other two keys.
        if (this.powerManager != null && this.sdkVersion > Build.VERSION_CODES.KITKAT_WATCH) {
            interactive = this.powerManager.isInteractive();
        } else {
            interactive = null;
        }
        if (interactive != null) {
            putSignal("display_active", interactive, true);
        } else {
            putSignal("display_active", "error", false);
        }
        if (this.powerManager != null) {
            if (this.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                putSignal("power_safe_mode", this.powerManager.isPowerSaveMode(), true);
            } else {
                putSignal("power_safe_mode", "unknown", false);
            }
        } else {
            putSignal("power_safe_mode", "error", false);
        }
    }
}
