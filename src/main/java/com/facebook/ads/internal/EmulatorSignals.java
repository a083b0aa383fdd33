/*
 * Gathers device traits that the code treats as emulator hints and records each through the
 * inherited putSignal, with true for a value that was read and false plus an "error" marker when a
 * step fails. collect runs five independent checks in order: a shared-folder probe, reflective
 * system-property reads, the screen brightness mode, the current USB-state broadcast, and the
 * machine field of the system libc ELF header. Each check has its own failure handling, so one
 * failure leaves the other checks' signals in place. The exception is a missing libc, which ends
 * collect early with no architecture signal.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;

public class EmulatorSignals extends SignalCollector {
    private final Context context;

    public EmulatorSignals(Context context) {
        this.context = context;
    }

    /**
     * Reads an Android system property by reflection on the SystemProperties class and returns ""
     * when the call yields null or throws. A missing class is not caught here; it propagates as
     * ClassNotFoundException into the caller's catch block.
     */
    @SuppressLint("CatchGeneralException")
    private static String getSystemProperty(String key) throws ClassNotFoundException {
        String value = "";
        Class<?> cls = Class.forName("android.os.SystemProperties");
        if (cls != null) {
            try {
                Method method = cls.getMethod("get", String.class);
                // The get method is static, so the receiver passed to invoke is ignored.
                Object result = method != null ? method.invoke(cls, key) : null;
                if (result != null) {
                    value = (String) result;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error getting System Property", e);
            }
        }
        return value;
    }

    public void collect() {
        try {
            String sharedFolderPath =
                    "/storage" + File.separatorChar + "sdcard" + File.separatorChar + "windows" + File.separatorChar +
                            "BstSharedFolder";
            String externalSharedFolderPath =
                    Environment.getExternalStorageDirectory().toString() + File.separatorChar + "windows" +
                            File.separatorChar + "BstSharedFolder";
            // The fixed /storage path is tried first. The external-storage path is probed only
            // when it differs from it, ignoring case, so the same folder is not checked twice.
            if (new File(sharedFolderPath).exists()) {
                putSignal("emulator_bst_shared_folder", true, true);
            } else if (!sharedFolderPath.equalsIgnoreCase(externalSharedFolderPath)
                    && new File(externalSharedFolderPath).exists()) {
                putSignal("emulator_bst_shared_folder", true, true);
            } else {
                putSignal("emulator_bst_shared_folder", false, true);
            }
        } catch (Exception e) {
            putSignal("emulator_bst_shared_folder", "error", false);
        }
        try {
            putSignal("client_id_base", getSystemProperty("ro.com.google.clientidbase"), true);
            putSignal("board_platform", getSystemProperty("ro.board.platform"), true);
            putSignal("build_characteristics", getSystemProperty("ro.build.characteristics"), true);
            String lteOnCdma = getSystemProperty("telephony.lteOnCdmaDevice");
            // An empty property becomes -1. A non-numeric value makes parseInt throw, and the
            // catch below then marks all five property signals as error.
            putSignal("lte_on_cdma", lteOnCdma.length() == 0 ? -1 : Integer.parseInt(lteOnCdma), true);
            putSignal("qemu_properties", getSystemProperty("ro.kernel.qemu").equals("1"), true);
        } catch (Exception e) {
            // Every key in the block gets an error marker, including keys whose values were
            // already put before the failing step.
            putSignal("lte_on_cdma", "error", false);
            putSignal("qemu_properties", "error", false);
            putSignal("build_characteristics", "error", false);
            putSignal("board_platform", "error", false);
            putSignal("client_id_base", "error", false);
        }
        try {
            putSignal("current_auto_brightness", Settings.System.getInt(this.context.getContentResolver(), "screen_brightness_mode"), true);
        } catch (Exception e) {
            putSignal("current_auto_brightness", "error", false);
        }
        Bundle bundle = null;
        // Registering a null receiver only returns the current sticky USB_STATE intent without
        // subscribing. A null intent or missing extras ends up as an error signal.
        Intent usbStateIntent = this.context.registerReceiver(null, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        if (usbStateIntent != null) {
            bundle = usbStateIntent.getExtras();
        }
        if (bundle != null) {
            putSignal("usb_connected", bundle.getBoolean("connected"), true);
        } else {
            putSignal("usb_connected", "error", false);
        }
        // libc.so is preferred over libc64.so. If neither exists under the system root, collect
        // returns with no computer_architecture signal at all.
        File file = new File(Environment.getRootDirectory(), "lib/libc.so");
        if (!file.exists()) {
            file = new File(Environment.getRootDirectory(), "lib/libc64.so");
            if (!file.exists()) {
                return;
            }
        }
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            // ELF e_machine field (little-endian) at offset 18
            randomAccessFile.seek(18);
            byte[] header = new byte[2];
            randomAccessFile.readFully(header);
            randomAccessFile.close();
            // Combines the two bytes as a little-endian value, so bytes 0x3E, 0x00 give 62 and the
            // signal is 1. Any value other than 3 or 62 gives 0.
            int machine = (header[0] & 255) | ((header[1] & 255) << 8);
            if (machine != 3 && machine != 62) {
                putSignal("computer_architecture", 0, true);
            } else {
                putSignal("computer_architecture", 1, true);
            }
        } catch (Exception e) {
            // A file shorter than 20 bytes makes readFully throw, which lands here.
            putSignal("computer_architecture", "error", false);
        }
    }
}
