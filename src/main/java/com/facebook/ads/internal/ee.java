package com.facebook.ads.internal;

import android.content.Context;
import android.widget.FrameLayout;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

/** Renders a NativeBannerAd into a NativeAdLayout as a NativeBannerLayout. */
public class ee extends en {

    private NativeBannerLayout a;

    public void a(
            Context context,
            NativeBannerAd bannerAd,
            NativeAdTextStyler textStyler,
            NativeAdLayout view) {
        final MediaView iconView = new MediaView(context);
        final AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, view);
        textStyler.a(adOptionsView, 20);
        a = new NativeBannerLayout(
                context,
                bannerAd,
                textStyler,
                ((NativeAdBaseImpl) bannerAd.getInternalNativeAd()).getLayoutType(),
                iconView,
                adOptionsView);
        AdUiUtils.setBackgroundColor(view, textStyler.a());
        bannerAd.registerViewForInteraction(view, iconView, a.getViewsForInteraction());
        view.addView(a.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void b() {
        super.b();
        a.unregisterView();
    }
}
