/*
 * Records time facts into the shared signal maps: wall-clock and since-boot clocks, the default
 * zone's id, and whether that zone is in daylight time now. It also reads the global auto-time and
 * auto-zone settings, sending either one to the error map as "error" when reading it fails.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.Date;
import java.util.TimeZone;

/**
 * Reports the clocks, the time zone id and whether time and zone are set by the network.
 */
public class TimeSignals extends SignalCollector {
    private final Context context;

    public TimeSignals(Context context) {
        this.context = context;
    }

    public void collectSignals() {
        // Wall-clock milliseconds since the epoch, which the user can change.
        putSignal("time_current", System.currentTimeMillis(), true);
        // Milliseconds since boot, counting deep sleep and unaffected by clock changes.
        putSignal("time_elapsed_realtime", SystemClock.elapsedRealtime(), true);
        TimeZone timeZone = TimeZone.getDefault();
        putSignal("time_zone_id", timeZone.getID(), true);
        putSignal("time_zone_dst", timeZone.inDaylightTime(new Date()), true);
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent;
            // 1 means automatic.
            putSignal("time_auto", Settings.Global.getInt(this.context.getContentResolver(), "auto_time"), true);
        } catch (Exception e) {
            putSignal("time_auto", "error", false);
        }
        try {
            putSignal("time_zone_auto", Settings.Global.getInt(this.context.getContentResolver(), "auto_time_zone"), true);
        } catch (Exception e) {
            putSignal("time_zone_auto", "error", false);
        }
    }
}
