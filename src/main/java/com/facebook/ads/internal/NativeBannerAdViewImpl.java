/*
 * Renders a native banner ad of a given Type into a new NativeAdLayout through
 * NativeBannerTemplateRenderer, using default attributes when none are given.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class NativeBannerAdViewImpl implements NativeBannerAdViewApi {

  @Override
  public View render(
      Context context,
      NativeBannerAd nativeBannerAd,
      NativeBannerAdView.Type type,
      @Nullable NativeAdViewAttributes viewAttributes) {
    final NativeAdViewAttributes inputAttributes =
        viewAttributes != null ? viewAttributes : new NativeAdViewAttributes();
    final NativeAdBaseImpl adData = (NativeAdBaseImpl) nativeBannerAd.getInternalNativeAd();
    // The layout type is set from the Type's enum code before rendering, so the ad already carries
    // it when the renderer runs.
    adData.setLayoutType(NativeBannerLayoutType.fromEnumCode(type.getEnumCode()));

    NativeBannerTemplateRenderer renderer = new NativeBannerTemplateRenderer();
    final NativeAdLayout adLayout = new NativeAdLayout(context, renderer);
    renderer.render(context, nativeBannerAd, inputAttributes.getInternalAttributes(), adLayout);

    // Full width, with height from the type in dp scaled to pixels by AdUiUtils.DENSITY.
    adLayout.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (int) (AdUiUtils.DENSITY * type.getHeight())));

    // For example, with DENSITY 2.0 and a Type height of 50 dp, the returned view is 100 px tall.
    return adLayout;
  }
}
