package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.NativeBannerAdImpl;

import java.util.List;

/** A native ad shown as a banner: its texts and its icon. */
public class NativeBannerAd extends NativeAdBase {

    private final NativeBannerAdImpl api;

    /** A banner ad over the data of a loaded native ad. */
    public NativeBannerAd(Context context, NativeAd nativeAd) {
        // Shares the native ad's data, so the texts match it. unregisterView from either ad
        // reaches the same data.
        super(context, nativeAd.data);
        // The banner impl gets only the data, not the source ad.
        api = new NativeBannerAdImpl(data);
    }

    /** Shows the icon in the icon view; a click on the view opens the ad's link. */
    public void registerViewForInteraction(View view, MediaView iconView) {
        // Here the icon goes into a MediaView, not into an ImageView as with NativeAd.
        api.registerViewForInteraction(view, iconView);
    }

    /** As above, with the clicks on the given views only. */
    public void registerViewForInteraction(View view, MediaView iconView, @Nullable List<View> clickableViews) {
        api.registerViewForInteraction(view, iconView, clickableViews);
    }
}
