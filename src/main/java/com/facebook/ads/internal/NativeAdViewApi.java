/*
 * Turns a NativeAd into a view for a given context; the overloads differ only in whether a
 * template type and nullable view attributes are supplied.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

/** The work behind NativeAdView.render. */
public interface NativeAdViewApi {

    View render(Context context, NativeAd nativeAd);

    View render(Context context, NativeAd nativeAd, @Nullable NativeAdViewAttributes viewAttributes);

    View render(Context context, NativeAd nativeAd, NativeAdView.Type type);

    View render(Context context, NativeAd nativeAd, NativeAdView.Type type,
            @Nullable NativeAdViewAttributes viewAttributes);
}
