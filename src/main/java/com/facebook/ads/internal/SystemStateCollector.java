/*
 * Snapshots runtime device state: screen settings, package name, uptime, time zone, display
 * metrics, locale, network byte counters, processor count and JVM memory. Each lookup that can
 * throw is caught on its own and its key is set to "error". When checkRoot is true, it adds
 * device_rooted. That check stops at the first positive sign, testing in order the build tags,
 * known su paths, superuser APKs and a missing OTA certificate bundle. Only when all of these are
 * clean does it run a "which su" process.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.TimeZone;

public class SystemStateCollector extends SignalCollector {
    private final boolean checkRoot;
    private final Context context;
    private final Runtime runtime;

    public SystemStateCollector(Context context, boolean checkRoot) {
        this.context = context;
        this.runtime = Runtime.getRuntime();
        this.checkRoot = checkRoot;
    }

    /**
     * When the brightness setting is absent this returns -1, which the caller stores with the true
     * flag like a real reading.
     */
    private static Integer getScreenBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            return -1;
        }
    }

    /**
     * Runs "which su" and treats any line of output as finding the binary. An exception during
     * exec or read returns the value found so far, and the finally block destroys the process on
     * every path.
     */
    private static boolean hasSuBinary() {
        boolean found = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            if (new BufferedReader(new InputStreamReader(process.getInputStream())).readLine() != null) {
                found = true;
            }
            if (process != null) {
                process.destroy();
            }
        } catch (Exception e) {
            return found;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return found;
    }

    public void collect() {
        putSignal("current_brightness", getScreenBrightness(this.context), true);
        try {
            putSignal("screen_off_timeout", Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout"), true);
        } catch (Exception e) {
            putSignal("screen_off_timeout", "error", false);
        }
        putSignal("app_package_name", this.context.getPackageName(), true);
        putSignal("uptime", SystemClock.uptimeMillis(), true);
        putSignal("time_zone_name", TimeZone.getDefault().getDisplayName(), true);
        // getRawOffset is in milliseconds and excludes daylight saving.
        putSignal("time_zone", TimeZone.getDefault().getRawOffset(), true);
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        putSignal("display_density", displayMetrics.density, true);
        putSignal("display_density_dpi", displayMetrics.densityDpi, true);
        putSignal("display_width_pixels", displayMetrics.widthPixels, true);
        putSignal("display_height_pixels", displayMetrics.heightPixels, true);
        putSignal("display_x_dpi", displayMetrics.xdpi, true);
        putSignal("display_y_dpi", displayMetrics.ydpi, true);
        try {
            putSignal("locale_language", Locale.getDefault().getISO3Language(), true);
        } catch (MissingResourceException e) {
            putSignal("locale_language", "error", false);
        }
        try {
            putSignal("locale_country", Locale.getDefault().getISO3Country(), true);
        } catch (MissingResourceException e) {
            putSignal("locale_country", "error", false);
        }
        putSignal("locale_name", Locale.getDefault().getDisplayName(), true);
        // TrafficStats counters are totals since boot and return TrafficStats.UNSUPPORTED on
        // devices without support.
        putSignal("total_bytes_rx", TrafficStats.getTotalRxBytes(), true);
        putSignal("total_bytes_tx", TrafficStats.getTotalTxBytes(), true);
        putSignal("mobile_bytes_rx", TrafficStats.getMobileRxBytes(), true);
        putSignal("mobile_bytes_tx", TrafficStats.getMobileTxBytes(), true);
        putSignal("processors", this.runtime.availableProcessors(), true);
        // totalMemory is the heap currently allocated to this JVM, not the device's RAM.
        putSignal("total_memory", this.runtime.totalMemory(), true);
        putSignal("wmode", false, true);
        if (this.checkRoot) {
            hasSuBinary();
            boolean rooted;
            String tags = Build.TAGS;
            // A "test-keys" build tag counts as rooted on its own and skips every file and process
            // check.
            if (tags != null && tags.contains("test-keys")) {
                rooted = true;
            } else {
                String[] suPaths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su"};
                boolean suFileFound = false;
                for (String path : suPaths) {
                    if (new File(path).exists()) {
                        suFileFound = true;
                        break;
                    }
                }
                // a missing OTA certificate bundle also counts as a sign of a modified system
                if (suFileFound || new File("/system/app/Superuser.apk").exists() || new File("/system/app/supersu.apk").exists() || new File("/system/app/su.apk").exists() || !new File("/etc/security/otacerts.zip").exists()) {
                    rooted = true;
                } else {
                    // The external process is spawned only when no file-based sign was found.
                    rooted = hasSuBinary();
                }
            }
            putSignal("device_rooted", rooted, true);
        }
    }
}
