package com.facebook.ads.internal;

import android.content.Context;
import android.content.res.Configuration;

/** Facts about the device that the templates adapt to. */
public class DeviceUtils {

    /**
     * Whether a carousel template leaves out the ad's own texts: in landscape the cards, which
     * carry their own texts, need the little height there is.
     */
    public static boolean hideCarouselTexts(Context context) {
        // Only landscape hides the texts; portrait, square and undefined orientations keep them.
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
