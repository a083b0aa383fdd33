/*
 * Records battery level, charging state, power source, temperature and health from one snapshot of
 * the battery broadcast.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads the sticky battery broadcast. Without it every key reports "error".
 */
public class BatterySignals extends SignalCollector {
    private final Context context;

    public BatterySignals(Context context) {
        this.context = context;
    }

    public void collectAll() {
        // With a null receiver, registerReceiver registers nothing and returns the last sticky
        // battery intent, so there is nothing to unregister afterwards.
        Intent battery = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            putSignal("battery_level", "error", false);
            putSignal("battery_charging", "error", false);
            putSignal("battery_plugged", "error", false);
            putSignal("battery_temperature", "error", false);
            putSignal("battery_health", "error", false);
            return;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // The -1 defaults mark a missing extra, and a zero scale is rejected before dividing. The
        // division is integer: level 37 on scale 50 gives 74 percent.
        if (level >= 0 && scale > 0) {
            putSignal("battery_level", level * 100 / scale, true);
        } else {
            putSignal("battery_level", "unknown", false);
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging along with an actively charging one; any other status,
        // including a missing one, counts as not charging.
        putSignal("battery_charging",
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL, true);
        // 0 = on battery, else BATTERY_PLUGGED_AC, _USB or _WIRELESS
        putSignal("battery_plugged", battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0), true);
        // tenths of a degree Celsius
        putSignal("battery_temperature", battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0), true);
        // A missing health extra reports BATTERY_HEALTH_UNKNOWN rather than "error".
        putSignal("battery_health",
                battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN), true);
    }
}
