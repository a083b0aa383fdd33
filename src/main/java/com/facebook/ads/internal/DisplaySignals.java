/*
 * Always records the configuration values, and records rotation and refresh rate only when the
 * window service yields a display.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.WindowManager;

/**
 * Reports the display's configuration: orientation, rotation, refresh rate, font scale and night
 * mode.
 */
public class DisplaySignals extends SignalCollector {
    private final Context context;

    public DisplaySignals(Context context) {
        this.context = context;
    }

    public void collectSignals() {
        Configuration configuration = this.context.getResources().getConfiguration();
        putSignal("display_orientation", configuration.orientation, true);
        putSignal("display_font_scale", configuration.fontScale, true);
        // The mask isolates the night bits, and only UI_MODE_NIGHT_YES counts, so an undefined
        // night mode reports false.
        putSignal("display_night_mode",
                (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES, true);
        WindowManager windowManager = (WindowManager) this.context.getSystemService("window");
        // A missing window manager or display records "error" for both display keys.
        Display display = windowManager != null ? windowManager.getDefaultDisplay() : null;
        if (display != null) {
            putSignal("display_rotation", display.getRotation(), true);
            // The refresh rate is a float in frames per second.
            putSignal("display_refresh_rate", display.getRefreshRate(), true);
        } else {
            putSignal("display_rotation", "error", false);
            putSignal("display_refresh_rate", "error", false);
        }
    }
}
