package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.ds;
import com.facebook.ads.internal.er;

/** Loads a batch of native ads for a placement and hands them out in turn. */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final ds api;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        api = new er(context, placementId, numAdsRequested);
    }

    public void setListener(Listener listener) {
        api.a(listener);
    }

    /** Loads, pre-caching all media. */
    public void loadAds() {
        api.a();
    }

    public void loadAds(NativeAdBase.MediaCacheFlag cacheFlag) {
        api.a(cacheFlag);
    }

    public boolean isLoaded() {
        return api.d();
    }

    /** The next ad in turn; from the second round a new NativeAd over the same ad. Null before a load. */
    public NativeAd nextNativeAd() {
        return api.c();
    }

    public int getUniqueNativeAdCount() {
        return api.b();
    }

    public void disableAutoRefresh() {
        api.e();
    }
}
