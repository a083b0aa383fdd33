/*
 * Declares how a native banner ad's view and icon view are registered for interaction.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.MediaView;

import java.util.List;

/** The work behind NativeBannerAd. */
public interface NativeBannerAdApi {

    void registerViewForInteraction(View nativeAdView, MediaView iconView);

    /**
     * In NativeBannerAdImpl a null list falls back to the ad data's two-argument registration.
     */
    void registerViewForInteraction(View nativeAdView, MediaView iconView, @Nullable List<View> clickable);
}
