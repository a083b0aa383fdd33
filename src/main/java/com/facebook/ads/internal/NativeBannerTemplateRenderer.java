/*
 * Builds a banner ad's template inside a NativeAdLayout. It makes an icon MediaView and an
 * AdOptionsView, builds a NativeBannerLayout from them using the ad data's layout type, colours
 * the outer layout, registers it with the ad and then attaches the template view. release() must
 * follow render(), because it uses the template view that render() stores.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/** Renders a NativeBannerAd into a NativeAdLayout as a NativeBannerLayout. */
public class NativeBannerTemplateRenderer extends TemplateRenderer {

    /**
     * Null until render() runs; release() dereferences it.
     */
    private NativeBannerLayout templateView;

    public void render(
            Context context,
            NativeBannerAd bannerAd,
            NativeAdTextStyler textStyler,
            NativeAdLayout adLayout) {
        final MediaView iconView = new MediaView(context);
        final AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adLayout);
        textStyler.styleAdOptionsView(adOptionsView, 20);
        templateView = new NativeBannerLayout(
                context,
                bannerAd,
                textStyler,
                ((NativeAdBaseImpl) bannerAd.getInternalNativeAd()).getLayoutType(),
                iconView,
                adOptionsView);
        AdUiUtils.setBackgroundColor(adLayout, textStyler.getBackgroundColor());
        // The whole ad layout is the registered ad view, and the template supplies which child
        // views are clickable.
        bannerAd.registerViewForInteraction(adLayout, iconView, templateView.getViewsForInteraction());
        // MATCH_PARENT on both axes makes the template fill the ad layout.
        adLayout.addView(templateView.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void release() {
        super.release();
        // Lets the template take the ad data off its views.
        templateView.unregisterView();
    }
}
