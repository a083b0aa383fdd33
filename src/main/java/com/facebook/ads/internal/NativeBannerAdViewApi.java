/*
 * Declares the call that builds a view showing a native banner ad in one of the NativeBannerAdView
 * types.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

/** The work behind NativeBannerAdView.render. */
public interface NativeBannerAdViewApi {

    /**
     * viewAttributes may be null, so an implementation needs its own styling for that case.
     */
    View render(
            Context context,
            NativeBannerAd nativeBannerAd,
            NativeBannerAdView.Type type,
            @Nullable NativeAdViewAttributes viewAttributes);
}
