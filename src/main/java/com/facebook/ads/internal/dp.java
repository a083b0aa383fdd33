package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

/** The work behind NativeAdView.render. */
public interface dp {

    View a(Context context, NativeAd nativeAd);

    View a(Context context, NativeAd nativeAd, @Nullable NativeAdViewAttributes viewAttributes);

    View a(Context context, NativeAd nativeAd, NativeAdView.Type type);

    View a(Context context, NativeAd nativeAd, NativeAdView.Type type,
            @Nullable NativeAdViewAttributes viewAttributes);
}
