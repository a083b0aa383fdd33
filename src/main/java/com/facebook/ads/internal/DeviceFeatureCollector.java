/*
 * Gathers facts about the host app and the device's hardware and software features, and records
 * each one through the inherited putSignal under a string key. The third putSignal argument is
 * true for a value that was read and false for the "error" and "unknown" markers. The constructor
 * looks up package info with permissions once and caches it, or caches null if the lookup throws.
 * collect() reuses that cached info for manifest permissions, install and update times, version
 * fields and the SDK-code fallback. Activities, source path and version name come from fresh
 * PackageManager queries. Most feature checks are gated on the inherited sdkVersion: below the
 * threshold the key gets "unknown", and a failed lookup gets "error".
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.lang.reflect.Field;

import javax.annotation.Nullable;

import org.json.JSONArray;

/**
 * Each collect() call re-queries every feature and pushes all keys again, so repeated calls read
 * the current device state rather than the cached package info.
 */
public class DeviceFeatureCollector extends SignalCollector {
    private final Context context;
    private final PackageManager packageManager;
    /**
     * Null when the constructor's lookup threw; collect() and addManifestPermissions branch on
     * null to emit "error" markers instead of reading fields.
     */
    @Nullable
    private final PackageInfo packageInfo;

    public DeviceFeatureCollector(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.packageInfo = queryPackageInfo(context);
    }

    /**
     * Any exception, such as NameNotFoundException, is swallowed and turned into null so
     * construction never fails. GET_PERMISSIONS is passed so that requestedPermissions is
     * populated on the returned info.
     */
    @Nullable
    private PackageInfo queryPackageInfo(Context context) {
        try {
            return this.packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * If the app declares no permissions, requestedPermissions is null and an empty array is
     * stored with the true flag. Only a failed package lookup yields "error".
     */
    private void addManifestPermissions() {
        JSONArray permissions = new JSONArray();
        if (this.packageInfo == null) {
            putSignal("manifest_permissions", "error", false);
            return;
        }
        String[] requestedPermissions = this.packageInfo.requestedPermissions;
        if (requestedPermissions != null) {
            for (String permission : requestedPermissions) {
                permissions.put(permission);
            }
        }
        putSignal("manifest_permissions", permissions, true);
    }

    /**
     * Issues every signal in a fixed sequence. Each lookup that can throw is wrapped on its own,
     * so one failure only marks its own keys as "error" and the rest still run.
     */
    public void collect() {
        JSONArray activityNames = new JSONArray();
        try {
            // A separate query with GET_ACTIVITIES is needed because the cached info was requested
            // only with GET_PERMISSIONS, so its activities array is not filled.
            PackageInfo packageInfo = this.packageManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = packageInfo.activities;
            if (activities != null) {
                // at most 100 activity names are reported
                int limit = activities.length < 100 ? activities.length : 100;
                for (int i = 0; i < limit; i++) {
                    activityNames.put(packageInfo.activities[i].name);
                }
                // The count is the full array length, not the capped one; with 150 activities, 100
                // names are listed and activities_count is 150.
                putSignal("activities_count", packageInfo.activities.length, true);
                putSignal("activities", activityNames, true);
            } else {
                putSignal("activities_count", "error", false);
                putSignal("activities", "error", false);
            }
        } catch (Exception e) {
            // Any exception here, including a missing package, marks both activity keys as
            // "error".
            putSignal("activities", "error", false);
            putSignal("activities_count", "error", false);
        }
        // The installer name is passed through without a null check and always carries the true
        // flag.
        putSignal("app_installer_package_name", this.packageManager.getInstallerPackageName(this.context.getPackageName()), true);
        try {
            // publicSourceDir is the path of the publicly readable APK for this package.
            putSignal("app_public_path", this.packageManager.getApplicationInfo(this.context.getPackageName(), 0).publicSourceDir, true);
        } catch (Exception e) {
            putSignal("app_public_path", "error", false);
        }
        try {
            ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(this.context.getPackageName(), 0);
            if (applicationInfo != null) {
                // app_size is the byte length of that APK path. File.length() returns 0 for a path
                // that does not exist, so a missing file reports 0 rather than "error".
                File file = new File(applicationInfo.publicSourceDir);
                if (file != null) {
                    putSignal("app_size", file.length(), true);
                } else {
                    putSignal("app_size", "error", false);
                }
            } else {
                putSignal("app_size", "error", false);
            }
        } catch (Exception e) {
            putSignal("app_size", "error", false);
        }
        // These feature checks have no version gate and are queried on every API level; each
        // stores the boolean from hasSystemFeature.
        putSignal("camera_rear", this.packageManager.hasSystemFeature("android.hardware.camera"), true);
        putSignal("camera_front", this.packageManager.hasSystemFeature("android.hardware.camera.front"), true);
        putSignal("camera_flash", this.packageManager.hasSystemFeature("android.hardware.camera.flash"), true);
        putSignal("sensor_accelerometer", this.packageManager.hasSystemFeature("android.hardware.sensor.accelerometer"), true);
        putSignal("sensor_barometer", this.packageManager.hasSystemFeature("android.hardware.sensor.barometer"), true);
        putSignal("sensor_gyro", this.packageManager.hasSystemFeature("android.hardware.sensor.gyroscope"), true);
        putSignal("sensor_compass", this.packageManager.hasSystemFeature("android.hardware.sensor.compass"), true);
        putSignal("sensor_proximity", this.packageManager.hasSystemFeature("android.hardware.sensor.proximity"), true);
        // Each gate compares against the API level that introduced the feature constant. For
        // example, on API 18 (below KITKAT, 19) the step counter is reported as "unknown".
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT) {
            putSignal("sensor_step_count", this.packageManager.hasSystemFeature("android.hardware.sensor.stepcounter"), true);
        } else {
            putSignal("sensor_step_count", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT) {
            putSignal("sensor_step_detector", this.packageManager.hasSystemFeature("android.hardware.sensor.stepdetector"), true);
        } else {
            putSignal("sensor_step_detector", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT_WATCH) {
            putSignal("sensor_heart", this.packageManager.hasSystemFeature("android.hardware.sensor.heartrate"), true);
        } else {
            putSignal("sensor_heart", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            putSignal("sensor_ambient_temperature", this.packageManager.hasSystemFeature("android.hardware.sensor.ambient_temperature"), true);
        } else {
            putSignal("sensor_ambient_temperature", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.M) {
            putSignal("sensor_hifi", this.packageManager.hasSystemFeature("android.hardware.sensor.hifi_sensors"), true);
        } else {
            putSignal("sensor_hifi", "unknown", false);
        }
        putSignal("bluetooth_le_present", this.packageManager.hasSystemFeature("android.hardware.bluetooth_le"), true);
        // Bluetooth presence comes from the inherited hasBluetooth helper, which takes the
        // context, rather than from a feature flag.
        putSignal("bluetooth_present", hasBluetooth(this.context), true);
        if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            putSignal("screen_portrait", this.packageManager.hasSystemFeature("android.hardware.screen.portrait"), true);
            putSignal("screen_landscape", this.packageManager.hasSystemFeature("android.hardware.screen.landscape"), true);
        } else {
            putSignal("screen_portrait", "unknown", false);
            putSignal("screen_landscape", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.O) {
            putSignal("activities_on_secondary_displays", this.packageManager.hasSystemFeature("android.software.activities_on_secondary_displays"), true);
        } else {
            putSignal("activities_on_secondary_displays", "unknown", false);
        }
        putSignal("nfc", this.packageManager.hasSystemFeature("android.hardware.nfc"), true);
        if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            putSignal("usb_host", this.packageManager.hasSystemFeature("android.hardware.usb.host"), true);
        } else {
            putSignal("usb_host", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            putSignal("wifi_direct", this.packageManager.hasSystemFeature("android.hardware.wifi.direct"), true);
        } else {
            putSignal("wifi_direct", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.N) {
            putSignal("ethernet", this.packageManager.hasSystemFeature("android.hardware.ethernet"), true);
        } else {
            putSignal("ethernet", "unknown", false);
        }
        // Reads the permissions from the cached package info, not from a new query.
        addManifestPermissions();
        if (this.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            putSignal("television", this.packageManager.hasSystemFeature("android.hardware.type.television"), true);
        } else {
            putSignal("television", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT_WATCH) {
            putSignal("watch", this.packageManager.hasSystemFeature("android.hardware.type.watch"), true);
        } else {
            putSignal("watch", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            putSignal("gamepad", this.packageManager.hasSystemFeature("android.hardware.gamepad"), true);
            putSignal("live_tv", this.packageManager.hasSystemFeature("android.software.live_tv"), true);
        } else {
            putSignal("gamepad", "unknown", false);
            putSignal("live_tv", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.M) {
            putSignal("automotive", this.packageManager.hasSystemFeature("android.hardware.type.automotive"), true);
        } else {
            putSignal("automotive", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.O) {
            putSignal("embedded", this.packageManager.hasSystemFeature("android.hardware.type.embedded"), true);
        } else {
            putSignal("embedded", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            putSignal("app_widgets", this.packageManager.hasSystemFeature("android.software.app_widgets"), true);
        } else {
            putSignal("app_widgets", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            putSignal("open_gles_aep", this.packageManager.hasSystemFeature("android.hardware.opengles.aep"), true);
        } else {
            putSignal("open_gles_aep", "unknown", false);
        }
        putSignal("microphone", this.packageManager.hasSystemFeature("android.hardware.microphone"), true);
        if (this.sdkVersion >= Build.VERSION_CODES.KITKAT_WATCH) {
            putSignal("printing", this.packageManager.hasSystemFeature("android.software.print"), true);
        } else {
            putSignal("printing", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.M) {
            putSignal("dactylogram", this.packageManager.hasSystemFeature("android.hardware.fingerprint"), true);
        } else {
            putSignal("dactylogram", "unknown", false);
        }
        // These five keys all come from the cached package info; if that lookup failed, every one
        // of them is set to "error".
        if (this.packageInfo != null) {
            putSignal("app_install_date", this.packageInfo.firstInstallTime, true);
            putSignal("app_last_update", this.packageInfo.lastUpdateTime, true);
            putSignal("pack_version_code", this.packageInfo.versionCode, true);
            putSignal("pack_version_name", this.packageInfo.versionName, true);
            // This check is strictly greater than LOLLIPOP (21), so baseRevisionCode is read from
            // API 22 upward and API 21 reports "unknown".
            if (this.sdkVersion > Build.VERSION_CODES.LOLLIPOP) {
                putSignal("pack_base_revision_code", this.packageInfo.baseRevisionCode, true);
            } else {
                putSignal("pack_base_revision_code", "unknown", false);
            }
        } else {
            putSignal("app_install_date", "error", false);
            putSignal("app_last_update", "error", false);
            putSignal("pack_version_code", "error", false);
            putSignal("pack_version_name", "error", false);
            putSignal("pack_base_revision_code", "error", false);
        }
        putSignal("telephony_present", this.packageManager.hasSystemFeature("android.hardware.telephony"), true);
        putSignal("telephony_cdma_present", this.packageManager.hasSystemFeature("android.hardware.telephony.cdma"), true);
        putSignal("telephony_gsm_present", this.packageManager.hasSystemFeature("android.hardware.telephony.gsm"), true);
        putSignal("wifi_present", hasWifi(this.context), true);
        putSignal("touchscreen_multitouch", this.packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch"), true);
        putSignal("touchscreen_multitouch_distinct", this.packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch.distinct"), true);
        putSignal("touchscreen_multitouch_jazzhand", this.packageManager.hasSystemFeature("android.hardware.touchscreen.multitouch.jazzhand"), true);
        putSignal("touchscreen", this.packageManager.hasSystemFeature("android.hardware.touchscreen"), true);
        putSignal("touchscreen_faketouch_support", this.packageManager.hasSystemFeature("android.hardware.faketouch"), true);
        if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            putSignal("touchscreen_faketouch_multitouch_distinct", this.packageManager.hasSystemFeature("android.hardware.faketouch.multitouch.distinct"), true);
        } else {
            putSignal("touchscreen_faketouch_multitouch_distinct", "unknown", false);
        }
        if (this.sdkVersion >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            putSignal("touchscreen_faketouch_multitouch_jazzhand", this.packageManager.hasSystemFeature("android.hardware.faketouch.multitouch.jazzhand"), true);
        } else {
            putSignal("touchscreen_faketouch_multitouch_jazzhand", "unknown", false);
        }
        // The SDK version is read by reflection from its BUILD field. If the class or field cannot
        // be read, the catch falls back to the host package name and versionCode. That fallback
        // reads the cached package info, and reports "error" when its lookup failed.
        try {
            Class<?> cls = Class.forName("com.facebook.ads.internal.settings.AdSdkVersion");
            if (cls != null) {
                putSignal("client_sdk_name", "com.facebook.ads.internal.settings.AdSdkVersion", true);
                // getDeclaredField throws NoSuchFieldException when the field is absent, which
                // sends control to the catch below.
                Field declaredField = cls.getDeclaredField("BUILD");
                if (declaredField != null) {
                    // The value is wrapped in String.valueOf, so a numeric or string field is
                    // reported as text either way.
                    putSignal("client_sdk_code", String.valueOf(declaredField.get(cls)), true);
                }
            } else {
                putSignal("client_sdk_name", this.context.getPackageName(), true);
                putSignal("client_sdk_code", String.valueOf(this.packageInfo.versionCode), true);
            }
        } catch (Exception e) {
            // Even in this fallback the SDK name is reported as the host package name with the
            // true flag; only the code depends on the cached info.
            putSignal("client_sdk_name", this.context.getPackageName(), true);
            if (this.packageInfo == null) {
                putSignal("client_sdk_code", "error", false);
            } else {
                putSignal("client_sdk_code", String.valueOf(this.packageInfo.versionCode), true);
            }
        }
        try {
            // This key is filled with the host package's versionName, fetched with GET_META_DATA.
            // Only NameNotFoundException is caught here; any other exception propagates out of
            // collect().
            putSignal("fb_sdk_version", this.packageManager.getPackageInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).versionName, true);
        } catch (PackageManager.NameNotFoundException e) {
            putSignal("fb_sdk_version", "error", false);
        }
    }
}
