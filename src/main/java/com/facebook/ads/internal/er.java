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

/**
 * Loads a batch of ads, pre-caches their media, then hands them out in turn.
 */
public class er implements ds {

    private static final String a = NativeAdsManager.class.getSimpleName();

    private final Context b;
    private final String c;
    private final int d;
    private final List<NativeAd> e;
    private NativeAdsManager.Listener g;
    private String h;
    private int f;
    private boolean k;
    private boolean j;
    private AdRefreshLoader i;

    @SuppressLint("CatchGeneralException")
    public er(Context context, String adUnitId, int adsLimit) {

        this.b = context;
        this.c = adUnitId;
        // Negative limits become 0, though the list capacity still uses the raw value, so a
        // negative adsLimit throws here.
        this.d = Math.max(adsLimit, 0);
        this.e = new ArrayList<>(adsLimit);
        this.f = -1;
        this.k = false;
        this.j = false;


        try {
            CookieManager.getInstance();


            // Before Lollipop, CookieSyncManager needs creating before cookies work; failures are
            // only logged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
        } catch (Exception e) {
            Log.w(a, "Failed to initialize CookieManager.", e);
        }
    }

    @Override
    public void a(NativeAdsManager.Listener listener) {
        this.g = listener;
    }

    @Override
    public void a(String placementId) {
        this.h = placementId;
    }

    @Override
    public void a() {
        a(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void a(final NativeAdBase.MediaCacheFlag cacheFlag) {
        final AdType adPlacementType = AdType.j;
        final int requestLimit = d;


        // A previous request is passed to onDestroy() before the new one replaces it.
        if (i != null) {
            i.onDestroy();
        }

        i = new AdRefreshLoader(b, c, adPlacementType, null, requestLimit);
        // Keeps the e() setting for requests made after it was called.
        if (j) {
            i.stopRefresh();
        }
        i.setRequestId(h);
        i.setListener(
                new AdRefreshLoader.AdsLoadListener() {
                    @Override
                    public void onAdsLoaded(final List<NativeAdapter> ads) {
                        final MediaPrecacher loadAdsHelper = new MediaPrecacher(er.this.b);


                        for (final NativeAdapter ad : ads) {
                            // Media is pre-cached only for ALL; other flags still wait on the
                            // helper before reporting.
                            if (cacheFlag.equals(NativeAdBase.MediaCacheFlag.ALL)) {



                                if (ad.getIcon() != null) {
                                    loadAdsHelper.addImage(
                                            ad.getIcon().a(),
                                            ad.getIcon().getWidth(),
                                            ad.getIcon().getHeight());
                                }


                                if (ad.getImage() != null) {
                                    loadAdsHelper.addImage(ad.getImage().a(),
                                            ad.getImage().getWidth(),
                                            ad.getImage().getHeight());
                                }


                                if (!TextUtils.isEmpty(ad.getVideoUrl())) {
                                    loadAdsHelper.addVideo(ad.getVideoUrl());
                                }
                            }
                        }

                        loadAdsHelper.precache(
                                new MediaPrecacheListener() {
                                    @Override
                                    public void onFinished() {
                                        c();
                                    }

                                    @Override
                                    public void onFailed() {
                                        c();
                                    }

                                    private void c() {
                                        er.this.k = true;

                                        // Replaces earlier ads and resets the cursor to the first
                                        // one.
                                        er.this.e.clear();
                                        er.this.f = 0;

                                        for (final NativeAdapter ad : ads) {
                                            ht data =
                                                    new ht(
                                                            er.this.b, ad, null, ht.P());
                                            NativeAd nativeAd =
                                                    new NativeAd(er.this.b, data);
                                            er.this.e.add(nativeAd);
                                        }

                                        if (er.this.g != null) {
                                            er.this.g.onAdsLoaded();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onAdError(AdErrorWrapper adError) {
                        if (er.this.g != null) {
                            er.this.g.onAdError(AdError.getAdErrorFromWrapper(adError));
                        }
                    }
                });


        i.loadAds();
    }

    @Override
    public int b() {
        return e.size();
    }

    @Override
    public NativeAd c() {

        // Returns null until ads load; f starts at -1, so calling before any load indexes -1 and
        // throws.
        NativeAd nextAd;
        if (e.size() == 0) {
            nextAd = null;
        } else {
            int index = f;
            f = index + 1;

            // Cycles round: with 3 ads, calls give 0, 1, 2, 0, ...
            nextAd = e.get(index % e.size());

            // Once every ad has been handed out, later calls get a fresh wrapper of the cached ad
            if (index >= e.size()) {



                // From the second pass on, for example index 3 with 3 ads, a new NativeAd wraps
                // the cached one.
                nextAd = new NativeAd(b, nextAd);
            }
        }
        return nextAd;
    }

    @Override
    public boolean d() {
        return k;
    }

    @Override
    public void e() {
        // Remembered so later loads apply it too.
        j = true;
        if (i != null) {
            i.stopRefresh();
        }
    }
}
