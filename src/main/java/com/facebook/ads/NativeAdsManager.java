package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.NativeAdsManagerApi;
import com.facebook.ads.internal.NativeAdsManagerImpl;

/** Loads a batch of native ads for a placement and hands them out in turn. */
public class NativeAdsManager {

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    private final NativeAdsManagerApi api;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        // numAdsRequested is passed on unchecked.
        api = new NativeAdsManagerImpl(context, placementId, numAdsRequested);
    }

    public void setListener(Listener listener) {
        api.setListener(listener);
    }

    /** Loads, pre-caching all media. */
    public void loadAds() {
        api.loadAds();
    }

    public void loadAds(NativeAdBase.MediaCacheFlag cacheFlag) {
        // Passing MediaCacheFlag.NONE skips pre-caching.
        api.loadAds(cacheFlag);
    }

    public boolean isLoaded() {
        return api.isLoaded();
    }

    /** The next ad in turn; from the second round a new NativeAd over the same ad. Null before a load. */
    public NativeAd nextNativeAd() {
        return api.nextNativeAd();
    }

    public int getUniqueNativeAdCount() {
        // Used as the bound for one pass over nextNativeAd that yields each ad once.
        return api.getUniqueNativeAdCount();
    }

    public void disableAutoRefresh() {
        api.disableAutoRefresh();
    }
}
