/*
 * Builds a native ad's template inside a NativeAdLayout. It creates the image container, media
 * view and options view, picks a dynamic or typed layout to arrange them, registers the result for
 * interaction, and adds it to the layout. The chosen layout is kept in templateView so release()
 * can unregister it later.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class NativeAdTemplateRenderer extends TemplateRenderer {

  private InteractableAdView templateView;

  public void render(
      NativeAdLayout adLayout, Context context, NativeAd ad, NativeAdTextStyler textStyler) {
    final AdMediaContainer imageView = new AdMediaContainer(context);
    final MediaView mediaView = new MediaView(context);
    final AdOptionsView adOptionsView = new AdOptionsView(context, ad, adLayout);
    textStyler.styleAdOptionsView(adOptionsView, 28);
    // The layout type is read from the internal ad, which callers such as NativeAdViewImpl set
    // just before rendering.
    final NativeBannerLayoutType layoutType =
        ((NativeAdBaseImpl) ad.getInternalNativeAd()).getLayoutType();
    // DynamicNativeAdLayout is used when AdInternalSettings.isDynamicNativeAdLayoutEnabled reports
    // true or the layout type is DYNAMIC; every other layout goes to TypedNativeAdLayout.
    if (AdInternalSettings.isDynamicNativeAdLayoutEnabled(context) || layoutType == NativeBannerLayoutType.DYNAMIC) {

      templateView =
          new DynamicNativeAdLayout(
              context, ad, textStyler, layoutType, imageView, mediaView, adOptionsView);
    } else {

      templateView =
          new TypedNativeAdLayout(
              context,
              (NativeAdBaseImpl) ad.getInternalNativeAd(),
              adOptionsView,
              mediaView,
              imageView,
              layoutType,
              textStyler);
    }
    AdUiUtils.setBackgroundColor(adLayout, textStyler.getBackgroundColor());
    // Registration needs templateView's interactive views, so it runs only after the layout is
    // chosen, along with the media and image views created above.
    ad.registerViewForInteraction(adLayout, mediaView, imageView, templateView.getViewsForInteraction());

    final FrameLayout.LayoutParams lp =
        new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    lp.gravity = Gravity.CENTER;
    // The template fills the ad layout and is centered in it.
    adLayout.addView(templateView.getView(), lp);
  }

  @Override
  public void release() {
    // Calls the superclass first, then templateView.unregisterView(); templateView is only assigned
    // in render(...), so calling release() before it throws.
    super.release();
    templateView.unregisterView();
  }
}
