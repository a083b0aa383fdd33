package com.facebook.ads.internal;

/** The ad data behind a NativeAd or NativeBannerAd (it is NativeAdBaseImpl). */
public interface NativeAdBaseApi {

    /** Tags the data with the ad type it is shown as. */
    void setAdType(AdType adType);
}
