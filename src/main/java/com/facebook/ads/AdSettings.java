/*
 * Holds two process-wide static flags, test mode and child-directed, in memory only; they keep
 * their value until set again or until the process ends. isTestMode takes a Context but answers
 * from the same static field.
 */
package com.facebook.ads;

import android.content.Context;

/** Request settings that the app sets for the whole process. */
public class AdSettings {

    private static boolean testMode;
    private static boolean childDirected;

    public static boolean isTestMode(Context context) {
        return testMode;
    }

    public static void setTestMode(boolean testMode) {
        AdSettings.testMode = testMode;
    }

    public static boolean isChildDirected() {
        return childDirected;
    }

    public static void setIsChildDirected(boolean childDirected) {
        AdSettings.childDirected = childDirected;
    }
}
