package com.facebook.ads.internal;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

/** The work behind NativeAdsManager. */
public interface ds {

    void a(NativeAdsManager.Listener listener);

    /** The request id sent with the ad request. */
    void a(String requestId);

    /** Loads with MediaCacheFlag.ALL. */
    void a();

    void a(NativeAdBase.MediaCacheFlag cacheFlag);

    /** The number of loaded ads. */
    int b();

    /** The next ad in turn, or null before a load. */
    NativeAd c();

    /** Whether ads have loaded. */
    boolean d();

    /** Stops auto-refresh, also for later loads. */
    void e();
}
