package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads native ads for one placement and, while auto-refresh is on, reloads them on a timer after
 * every response, whether it succeeds or fails.
 */
public class AdRefreshLoader implements il.b {

    static {
        kk.a();
    }

    /**
     * The refresh delay used when the response gives none or the request fails: 1800 * 1000 ms is
     * 30 minutes.
     */
    private static final long DEFAULT_AUTO_RECYCLE_INTERVAL_MS = 1800 * 1000L;

    public interface AdsLoadListener {
        void onAdsLoaded(List<v> ads);

        void onAdError(ib error);
    }

    private final Context context;
    private final String placementId;
    private final if_ adType;
    @Nullable
    private final AdSize adSize;
    private final int adCount;
    private final il requestManager;
    private final r adapterRegistry;
    private final hh adCache;
    private final Handler handler;
    private final Runnable refreshTask;

    private AdsLoadListener listener;

    private String requestId;
    private gb placement;
    private boolean autoRefreshEnabled;

    public AdRefreshLoader(Context context, String placementId, if_ adType, @Nullable AdSize size, int adCount) {
        this.context = context;
        this.placementId = placementId;
        this.adType = adType;
        this.adSize = size;
        this.adCount = adCount;
        this.requestManager = new il(this.context);
        // Registers this loader as the request manager's callback, so responses arrive in a(io_2)
        // and errors in a(ib).
        requestManager.a(this);
        adapterRegistry = new r();
        autoRefreshEnabled = true;
        // A Handler built with no Looper binds to the constructing thread's looper, so this loader
        // has to be created on a thread that has one.
        handler = new Handler();
        refreshTask = new RefreshTask(this);
        adCache = hi.a(context);
        gh.a(context);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setListener(AdsLoadListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        ih requestConfig;
        try {
            // If the request config can't be built, the failure goes through the same error path,
            // which also schedules the next refresh.
            requestConfig = new ih(context, null, null, null);
        } catch (ic error) {
            a(ib.a(error));
            return;
        }

        gn requestState = new gn(context, false);
        // The size is passed as height then width, and it is null when the loader was created
        // without an AdSize.
        ku sizeInfo =
                adSize != null ? new ku(adSize.getHeight(), adSize.getWidth()) : null;

        ik request =
                new ik(
                        context,
                        requestState,
                        placementId,
                        sizeInfo,
                        adType,
                        null,
                        adCount,
                        AdSettings.isTestMode(context),
                        AdSettings.isChildDirected(),
                        requestConfig,
                        ky.a(gy.B(context)),
                        requestId);
        requestManager.a(request);
    }

    /**
     * Drains placement.e() until it returns null, which means a placement can be turned into ads
     * only once. Only adapters that report success in their callback are added; failures are
     * dropped.
     */
    private List<v> createAds() {
        final gb placement = this.placement;
        fz adData = placement.e();
        final List<v> ads = new ArrayList<>(placement.d());

        while (adData != null) {
            final AdAdapter adapter = adapterRegistry.a(AdPlacementType.NATIVE);
            // A missing adapter or a non-native one skips this entry, but the loop still advances
            // to the next one.
            if (adapter != null && adapter.getPlacementType() == AdPlacementType.NATIVE) {
                Map<String, Object> map = new HashMap<>();
                map.put("data", adData.c());
                map.put("definition", placement.a());
                final v ad = (v) adapter;
                ad.a(context, new ae() {
                    @Override
                    public void a(v ad) {
                        // Adds the adapter instance itself, not the callback argument.
                        ads.add((v) adapter);
                    }

                    @Override
                    public void a(v ad, ib error) {
                        // ignore it
                    }

                    @Override
                    public void b(v ad) {
                        // ignore it
                    }

                    @Override
                    public void c(v ad) {
                        // ignore it
                    }
                }, adCache, map, ht.P());

            }

            adData = placement.e();
        }

        return ads;
    }

    @Override
    public void a(io_2 response) {
        gb placement = response.a();
        if (placement == null) {
            // A success response with no placement is treated as a broken contract, not as a
            // no-fill.
            throw new IllegalStateException("no placement in response");
        }

        if (autoRefreshEnabled) {
            // read refresh time
            long time = placement.a().c();
            // A refresh time of 0 means the response gave none, so the 30-minute default is used.
            if (time == 0) {
                time = DEFAULT_AUTO_RECYCLE_INTERVAL_MS;
            }

            // The next refresh is scheduled before the ads are built, so it still fires if
            // building them throws.
            handler.postDelayed(refreshTask, time);
        }

        // set the placement
        this.placement = placement;

        List<v> ads = createAds();
        if (listener != null) {
            if (ads.isEmpty()) {
                // A response whose entries all failed to build is reported as NO_FILL.
                listener.onAdError(ib.a(AdErrorType.NO_FILL, ""));
            } else {
                listener.onAdsLoaded(ads);
            }
        }
    }

    @Override
    public void a(ib error) {
        if (autoRefreshEnabled) {
            handler.postDelayed(refreshTask, DEFAULT_AUTO_RECYCLE_INTERVAL_MS);
        }

        if (listener != null) {
            listener.onAdError(error);
        }
    }

    public void onDestroy() {
    }

    public void stopRefresh() {
        this.autoRefreshEnabled = false;
        // Also cancels a refresh that is already pending, including the 5-second retry.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Reloads the ads when run; if the check on the loader's context fails,
     * the task is posted again after 5 seconds instead.
     */
    static final class RefreshTask extends lh<AdRefreshLoader> {
        RefreshTask(AdRefreshLoader context) {
            super(context);
        }

        @Override
        public void run() {
            final AdRefreshLoader adLoader = a();

            // The task holds the loader through lh, so a() can return null, and then the task
            // simply ends.
            if (adLoader != null) {
                if (md.a(adLoader.context)) {
                    adLoader.loadAds();
                } else {
                    // try again in 5 seconds
                    adLoader.handler.postDelayed(adLoader.refreshTask, 5000);
                }
            }
        }
    }
}
