/*
 * Eight public constructors all funnel into one private constructor that hands everything to
 * NativeAdScrollViewImpl. Each constructor picks one way of making pages: an AdViewProvider, a
 * template Type, or a minimum height in dp. The ways not chosen are passed on as null or 0.
 * Missing attributes become a fresh NativeAdViewAttributes, and a missing page limit becomes 10.
 */
package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.internal.NativeAdScrollViewApi;
import com.facebook.ads.internal.NativeAdScrollViewImpl;

/** Pages horizontally through the unique ads of a loaded NativeAdsManager. */
public class NativeAdScrollView extends LinearLayout {

    /**
     * The page limit used when the caller gives no maxAds.
     */
    private static final int DEFAULT_MAX_ADS = 10;

    /** Makes the view of each ad in the scroll view, and lets it go again. */
    public interface AdViewProvider {

        /**
         * Called with the ad and its position among the pages.
         */
        View createView(NativeAd nativeAd, int position);

        /**
         * Receives the same ad and the view that createView made for it.
         */
        void destroyView(NativeAd nativeAd, View view);
    }

    private final NativeAdScrollViewApi api;

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, AdViewProvider viewProvider) {
        this(context, adsManager, viewProvider, DEFAULT_MAX_ADS);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, AdViewProvider viewProvider,
            int maxAds) {
        // Provider path: height 0 and no type; the null attributes are replaced with defaults in
        // the private constructor.
        this(context, adsManager, viewProvider, 0, null, null, maxAds);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, NativeAdView.Type type) {
        this(context, adsManager, type, null, DEFAULT_MAX_ADS);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, NativeAdView.Type type,
            @Nullable NativeAdViewAttributes attributes) {
        this(context, adsManager, type, attributes, DEFAULT_MAX_ADS);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, NativeAdView.Type type,
            @Nullable NativeAdViewAttributes attributes, int maxAds) {
        // Type path: no provider and height 0.
        this(context, adsManager, null, 0, type, attributes, maxAds);
    }

    /** Pages of the default render, at least heightDp high. */
    public NativeAdScrollView(Context context, NativeAdsManager adsManager, int heightDp) {
        this(context, adsManager, heightDp, null, DEFAULT_MAX_ADS);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, int heightDp,
            @Nullable NativeAdViewAttributes attributes) {
        this(context, adsManager, heightDp, attributes, DEFAULT_MAX_ADS);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, int heightDp,
            @Nullable NativeAdViewAttributes attributes, int maxAds) {
        // Height path: no provider and no type.
        this(context, adsManager, null, heightDp, null, attributes, maxAds);
    }

    private NativeAdScrollView(Context context, NativeAdsManager adsManager,
            @Nullable AdViewProvider viewProvider, int heightDp, @Nullable NativeAdView.Type type,
            @Nullable NativeAdViewAttributes attributes, int maxAds) {
        super(context);
        // The impl receives this view and every setting, and the attributes passed are never null.
        api = new NativeAdScrollViewImpl(this, context, adsManager, viewProvider, heightDp, type,
                attributes != null ? attributes : new NativeAdViewAttributes(), maxAds);
    }

    /** The side padding in dp; neighbouring pages show inside it. */
    public void setInset(int insetDp) {
        api.setInset(insetDp);
    }
}
