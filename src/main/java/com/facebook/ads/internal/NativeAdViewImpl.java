/*
 * Renders a native ad into a new NativeAdLayout through NativeAdTemplateRenderer. Each public
 * overload funnels into one of two full versions. The one with no Type forces the dynamic layout
 * and leaves sizing to the parent. The one with a Type sets the layout type from the Type's enum
 * code and fixes the view height. Null attributes are replaced by defaults.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

@UiThread
public class NativeAdViewImpl implements NativeAdViewApi {

  @Override
  public View render(Context context, NativeAd nativeAd) {
    // The cast picks the attributes overload over the Type overload, since a bare null would be
    // ambiguous.
    return render(context, nativeAd, (NativeAdViewAttributes) null);
  }

  @Override
  public View render(
      Context context, NativeAd nativeAd, @Nullable NativeAdViewAttributes viewAttributes) {
    final NativeAdViewAttributes inputAttributes =
        viewAttributes != null ? viewAttributes : new NativeAdViewAttributes();
    final NativeAdBaseImpl adData = (NativeAdBaseImpl) nativeAd.getInternalNativeAd();
    // Without a Type, the layout is forced to DYNAMIC, which NativeAdTemplateRenderer treats as the
    // DynamicNativeAdLayout path.
    adData.setLayoutType(NativeBannerLayoutType.DYNAMIC);

    NativeAdTemplateRenderer renderer = new NativeAdTemplateRenderer();
    final NativeAdLayout adLayout = new NativeAdLayout(context, renderer);
    renderer.render(adLayout, context, nativeAd, inputAttributes.getInternalAttributes());

    return adLayout;
  }

  @Override
  public View render(Context context, NativeAd nativeAd, NativeAdView.Type type) {
    return render(context, nativeAd, type, null);
  }

  @Override
  public View render(
      Context context, NativeAd nativeAd, NativeAdView.Type type, @Nullable NativeAdViewAttributes viewAttributes) {
    final NativeAdViewAttributes inputAttributes =
        viewAttributes != null ? viewAttributes : new NativeAdViewAttributes();
    final NativeAdBaseImpl adData = (NativeAdBaseImpl) nativeAd.getInternalNativeAd();
    // The layout type must be set before render, since the renderer reads it to pick the template.
    adData.setLayoutType(NativeBannerLayoutType.fromEnumCode(type.getEnumCode()));

    NativeAdTemplateRenderer renderer = new NativeAdTemplateRenderer();
    final NativeAdLayout adLayout = new NativeAdLayout(context, renderer);
    renderer.render(adLayout, context, nativeAd, inputAttributes.getInternalAttributes());

    // Height is the Type's dp height scaled by AdUiUtils.DENSITY; width fills the parent.
    adLayout.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, (int) (AdUiUtils.DENSITY * type.getHeight())));

    // For example, with DENSITY 3.0 and a Type height of 100 dp, the returned view is 300 px tall.
    return adLayout;
  }
}
