package com.facebook.ads.internal;

/** The frame around an ad's media. */
public final class MediaFrameLayout {

    /** The margin, in pixels, on each side of the media. */
    public static final int MARGIN = AdUiUtils.dpToPx(20);

    /**
     * Holds only the constant; not instantiable.
     */
    private MediaFrameLayout() {
    }
}
