package com.facebook.ads.internal;

import android.support.annotation.Nullable;

/** An ad with a cover image (NativeAdBaseImpl). */
public interface AdAsset {

    /**
     * Null when the ad has no cover image. AdImage.fromJson gives null for a missing URL.
     */
    @Nullable
    AdImage getImage();
}
