/*
 * Requests a batch of native ads for one placement, optionally precaches their media, and then
 * hands the ads out one at a time. loadAds replaces any earlier AdRefreshLoader, and its success
 * callback queues icons, images and videos in a MediaPrecacher. When precaching ends, whether it
 * succeeds or fails, the ads are wrapped as NativeAd objects, the cursor is reset and the listener
 * is told. nextNativeAd walks the cached list round-robin, and isLoaded and getUniqueNativeAdCount
 * report on that list. The disable-refresh flag is shared between disableAutoRefresh and later
 * loads.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManagerImpl implements NativeAdsManagerApi {

    private static final String TAG = NativeAdsManager.class.getSimpleName();

    private final Context context;
    private final String placementId;
    private final int adsLimit;
    private final List<NativeAd> nativeAds;
    private NativeAdsManager.Listener listener;
    private String requestId;
    /**
     * Index of the next ad to hand out. It is -1 until the first load finishes, is reset to 0 by
     * each load, and then grows without wrapping.
     */
    private int nextAdIndex;
    private boolean adsLoaded;
    private boolean autoRefreshDisabled;
    private AdRefreshLoader adLoader;

    @SuppressLint("CatchGeneralException")
    public NativeAdsManagerImpl(Context context, String placementId, int adsLimit) {

        this.context = context;
        this.placementId = placementId;
        // Negative limits are clamped to zero for the loader request.
        this.adsLimit = Math.max(adsLimit, 0);
        this.nativeAds = new ArrayList<>(adsLimit);
        this.nextAdIndex = -1;
        this.adsLoaded = false;
        this.autoRefreshDisabled = false;


        // Cookie setup failures are logged and otherwise ignored, so the manager is still
        // constructed.
        try {
            CookieManager.getInstance();


            // Before Lollipop, CookieSyncManager must be created before the cookie store is used;
            // from Lollipop on, CookieManager handles syncing itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to initialize CookieManager.", e);
        }
    }

    @Override
    public void setListener(NativeAdsManager.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void loadAds() {
        loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void loadAds(final NativeAdBase.MediaCacheFlag cacheFlag) {
        // A previous request is passed to onDestroy() before the new one replaces it.
        if (adLoader != null) {
            adLoader.onDestroy();
        }

        adLoader = new AdRefreshLoader(context, placementId, AdType.j, null, adsLimit);
        // Keeps the disableAutoRefresh() setting for requests made after it was called.
        if (autoRefreshDisabled) {
            adLoader.stopRefresh();
        }
        adLoader.setRequestId(requestId);
        adLoader.setListener(
                new AdRefreshLoader.AdsLoadListener() {
                    @Override
                    public void onAdsLoaded(final List<NativeAdapter> ads) {
                        final MediaPrecacher loadAdsHelper = new MediaPrecacher(NativeAdsManagerImpl.this.context);


                        for (final NativeAdapter ad : ads) {
                            // Media is queued only with the ALL flag. With any other flag the
                            // precacher still runs, just with nothing queued, so the completion
                            // path is the same.
                            if (cacheFlag.equals(NativeAdBase.MediaCacheFlag.ALL)) {



                                if (ad.getIcon() != null) {
                                    loadAdsHelper.addImage(
                                            ad.getIcon().getUrl(),
                                            ad.getIcon().getWidth(),
                                            ad.getIcon().getHeight());
                                }


                                if (ad.getImage() != null) {
                                    loadAdsHelper.addImage(ad.getImage().getUrl(),
                                            ad.getImage().getWidth(),
                                            ad.getImage().getHeight());
                                }


                                if (!TextUtils.isEmpty(ad.getVideoUrl())) {
                                    loadAdsHelper.addVideo(ad.getVideoUrl());
                                }
                            }
                        }

                        // Both outcomes lead to onPrecacheDone, so a media caching failure still
                        // delivers the ads and is not reported to the listener.
                        loadAdsHelper.precache(
                                new MediaPrecacheListener() {
                                    @Override
                                    public void onFinished() {
                                        onPrecacheDone();
                                    }

                                    @Override
                                    public void onFailed() {
                                        onPrecacheDone();
                                    }

                                    private void onPrecacheDone() {
                                        // Setting adsLoaded, clearing the old list and resetting
                                        // the cursor together make a reload replace the previous
                                        // batch rather than add to it.
                                        NativeAdsManagerImpl.this.adsLoaded = true;

                                        NativeAdsManagerImpl.this.nativeAds.clear();
                                        NativeAdsManagerImpl.this.nextAdIndex = 0;

                                        for (final NativeAdapter ad : ads) {
                                            NativeAdBaseImpl data =
                                                    new NativeAdBaseImpl(
                                                            NativeAdsManagerImpl.this.context, ad, null, NativeAdBaseImpl.getMaxCarouselChildren());
                                            NativeAd nativeAd =
                                                    new NativeAd(NativeAdsManagerImpl.this.context, data);
                                            NativeAdsManagerImpl.this.nativeAds.add(nativeAd);
                                        }

                                        if (NativeAdsManagerImpl.this.listener != null) {
                                            NativeAdsManagerImpl.this.listener.onAdsLoaded();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onAdError(AdErrorWrapper adError) {
                        if (NativeAdsManagerImpl.this.listener != null) {
                            // Load errors skip precaching and leave adsLoaded and the cached ads
                            // from any earlier load untouched.
                            NativeAdsManagerImpl.this.listener.onAdError(AdError.getAdErrorFromWrapper(adError));
                        }
                    }
                });


        adLoader.loadAds();
    }

    @Override
    public int getUniqueNativeAdCount() {
        // Counts the cached batch, not the ads handed out, and is zero before the first load
        // completes.
        return nativeAds.size();
    }

    @Override
    public NativeAd nextNativeAd() {

        // Returns null until ads load; nextAdIndex starts at -1, so calling before any load indexes -1 and
        // throws.
        NativeAd nextAd;
        if (nativeAds.size() == 0) {
            nextAd = null;
        } else {
            int index = nextAdIndex;
            nextAdIndex = index + 1;

            // With three cached ads, indexes 0, 1 and 2 return the cached objects. Index 3 maps to
            // 3 % 3 = 0 and, being past the end, is returned as a new NativeAd built from the
            // first ad.
            nextAd = nativeAds.get(index % nativeAds.size());

            // Once every ad has been handed out, later calls get a fresh wrapper of the cached ad
            if (index >= nativeAds.size()) {



                nextAd = new NativeAd(context, nextAd);
            }
        }
        return nextAd;
    }

    @Override
    public boolean isLoaded() {
        // Becomes true when the first batch finishes precaching and stays true across later loads
        // and errors.
        return adsLoaded;
    }

    @Override
    public void disableAutoRefresh() {
        autoRefreshDisabled = true;
        if (adLoader != null) {
            adLoader.stopRefresh();
        }
    }
}
