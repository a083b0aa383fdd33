package com.facebook.ads.internal;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

/** The work behind NativeAdsManager. */
public interface NativeAdsManagerApi {

    /**
     * A null listener is allowed; load results are then dropped.
     */
    void setListener(NativeAdsManager.Listener listener);

    /** The request id sent with the ad request. */
    void setRequestId(String requestId);

    /** Loads with MediaCacheFlag.ALL. */
    void loadAds();

    /**
     * cacheFlag decides which media are fetched before the ads are reported loaded.
     */
    void loadAds(NativeAdBase.MediaCacheFlag cacheFlag);

    /** The number of loaded ads. */
    int getUniqueNativeAdCount();

    /** The next ad in turn, or null before a load. */
    NativeAd nextNativeAd();

    /** Whether ads have loaded. */
    boolean isLoaded();

    /** Stops auto-refresh, also for later loads. */
    void disableAutoRefresh();
}
