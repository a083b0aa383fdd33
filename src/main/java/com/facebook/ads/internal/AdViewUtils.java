/*
 * Static helpers that compare the screen with an ad's media shape, using screen dimensions read
 * once at class load.
 */
package com.facebook.ads.internal;

import android.content.res.Configuration;

public class AdViewUtils {
    private static final int screenHeight = AdUiUtils.DISPLAY_METRICS.heightPixels;
    private static final int screenWidth = AdUiUtils.DISPLAY_METRICS.widthPixels;

    /**
     * In portrait it checks whether the height left after the banner and fixed paddings is less
     * than the media height at full width; for example 1620px left against a 1000px-wide slot at
     * ratio 0.5, which needs 2000px, returns true.
     */
    public static boolean isSpaceConstrained(int orientation, int bannerHeight, double mediaAspectRatio) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape always counts as constrained.
            return true;
        }
        int reservedSpace = AdUiUtils.dpToPx(16) + (NativeAdHeaderView.PADDING * 2) + (MediaFrameLayout.MARGIN * 2);
        int availSpace = screenHeight - bannerHeight - reservedSpace;
        int adHeightForRatio = (int) ((screenWidth - (MediaFrameLayout.MARGIN * 2)) / mediaAspectRatio);
        return availSpace < adHeightForRatio;
    }

    public static boolean isBelowAspectThreshold(double aspectRatio) {
        return aspectRatio < 0.9d;
    }

    /**
     * Width over height of the asset's image; -1 marks a height of zero or less.
     */
    public static float getAspectRatio(AdAsset media) {
        int width = media.getImage().getWidth();
        int height = media.getImage().getHeight();
        if (height > 0) {
            return (float) width / height;
        }
        return -1.0f;
    }
}
