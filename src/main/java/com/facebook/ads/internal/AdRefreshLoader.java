/*
 * Loads native ads for one placement and reloads them on a timer. loadAds builds an AdRequest and
 * hands it to AdRequestManager, which calls back into this loader through onResponse or onError.
 * onResponse stores the placement, schedules the next RefreshTask on the handler, turns the
 * placement's entries into NativeAdapters with createAds and reports them to the listener.
 * RefreshTask calls loadAds again, which closes the loop until stopRefresh clears the flag and
 * removes the pending task.
 */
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

public class AdRefreshLoader implements AdRequestManager.Listener {

    static {
        // Runs once, when the class is loaded, so the pool is initialized before any loader sends
        // a request.
        RequestThreadPool.initialize();
    }

    /**
     * 1800 * 1000 = 1,800,000 ms, i.e. 30 minutes. It is used when the placement gives a refresh
     * interval of 0, and after every error.
     */
    private static final long DEFAULT_AUTO_RECYCLE_INTERVAL_MS = 1800 * 1000L;

    public interface AdsLoadListener {
        void onAdsLoaded(List<NativeAdapter> ads);

        void onAdError(AdErrorWrapper error);
    }

    private final Context context;
    private final String placementId;
    private final AdType adType;
    @Nullable
    private final AdSize adSize;
    private final int adCount;
    private final AdRequestManager requestManager;
    private final AdapterRegistry adapterRegistry;
    private final MediaCache adCache;
    private final Handler handler;
    private final Runnable refreshTask;

    private AdsLoadListener listener;

    private String requestId;
    private AdPlacement placement;
    private boolean autoRefreshEnabled;

    public AdRefreshLoader(Context context, String placementId, AdType adType, @Nullable AdSize size, int adCount) {
        this.context = context;
        this.placementId = placementId;
        this.adType = adType;
        this.adSize = size;
        this.adCount = adCount;
        this.requestManager = new AdRequestManager(this.context);
        // Registers this loader as the request manager's callback, so responses arrive in
        // onResponse(AdResponse) and errors in onError(AdErrorWrapper).
        requestManager.setListener(this);
        adapterRegistry = new AdapterRegistry();
        autoRefreshEnabled = true;
        // A Handler built with no arguments binds to the Looper of the constructing thread, so the
        // loader must be created on a thread that has one, and the refresh tasks run on that
        // thread.
        handler = new Handler();
        refreshTask = new RefreshTask(this);
        adCache = MediaCacheProvider.getCache(context);
        AppContextHolder.initialize(context);
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setListener(AdsLoadListener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        RequestConfig requestConfig;
        try {
            // If building the config throws, the failure goes through onError like a server error,
            // so with auto-refresh on a retry is still scheduled 30 minutes later.
            requestConfig = new RequestConfig(context, null, null, null);
        } catch (AdRequestException error) {
            onError(AdErrorWrapper.fromException(error));
            return;
        }

        RequestState requestState = new RequestState(context, false);
        AdSizeInfo sizeInfo =
                adSize != null ? new AdSizeInfo(adSize.getHeight(), adSize.getWidth()) : null;

        AdRequest request =
                new AdRequest(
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
                        RequestTimeouts.create(AdInternalSettings.getRequestTimeoutMs(context)),
                        requestId);
        // The result comes back to this loader through onResponse or onError.
        requestManager.sendRequest(request);
    }

    /**
     * Drains placement.nextEntry() until it returns null, which means a placement can be turned into ads
     * only once. Only adapters that report success in their callback are added; failures are
     * dropped.
     */
    private List<NativeAdapter> createAds() {
        AdEntry adData = placement.nextEntry();
        // The entry count only sets the initial capacity; the list holds only the adapters whose
        // load callback reports success.
        final List<NativeAdapter> ads = new ArrayList<>(placement.getEntryCount());

        while (adData != null) {
            final AdAdapter adapter = adapterRegistry.createAdapter(AdPlacementType.NATIVE);
            // An entry whose adapter is null or not native is skipped. The loop still advances to
            // the next entry, so that entry is used up anyway.
            if (adapter != null && adapter.getPlacementType() == AdPlacementType.NATIVE) {
                Map<String, Object> map = new HashMap<>();
                map.put("data", adData.getData());
                map.put("definition", placement.getDefinition());
                final NativeAdapter ad = (NativeAdapter) adapter;
                ad.loadNativeAd(context, new NativeAdapterListener() {
                    @Override
                    public void onAdLoaded(NativeAdapter ad) {
                        ads.add((NativeAdapter) adapter);
                    }

                    @Override
                    public void onAdError(NativeAdapter ad, AdErrorWrapper error) {
                        // ignore it
                    }

                    @Override
                    public void onAdClicked(NativeAdapter ad) {
                        // ignore it
                    }

                    @Override
                    public void onLoggingImpression(NativeAdapter ad) {
                        // ignore it
                    }
                }, adCache, map, NativeAdBaseImpl.getMaxCarouselChildren());

            }

            adData = placement.nextEntry();
        }

        return ads;
    }

    @Override
    public void onResponse(AdResponse response) {
        AdPlacement placement = response.getPlacement();
        if (placement == null) {
            // The throw comes before any refresh is posted, so a response without a placement ends
            // the refresh cycle.
            throw new IllegalStateException("no placement in response");
        }

        if (autoRefreshEnabled) {
            // read refresh time
            long time = placement.getDefinition().getRefreshIntervalMs();
            // Example: an interval of 0 becomes 1,800,000 ms. Any other value is posted unchanged.
            if (time == 0) {
                time = DEFAULT_AUTO_RECYCLE_INTERVAL_MS;
            }

            handler.postDelayed(refreshTask, time);
        }

        // set the placement
        this.placement = placement;

        // createAds reads the field assigned just above, so the assignment must come first.
        List<NativeAdapter> ads = createAds();
        if (listener != null) {
            // An empty result is reported as NO_FILL with an empty message, not as an empty
            // onAdsLoaded call.
            if (ads.isEmpty()) {
                listener.onAdError(AdErrorWrapper.create(AdErrorType.NO_FILL, ""));
            } else {
                listener.onAdsLoaded(ads);
            }
        }
    }

    @Override
    public void onError(AdErrorWrapper error) {
        if (autoRefreshEnabled) {
            // After an error the retry always waits the full 30 minutes and does not use the
            // placement's interval.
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
        // The flag is cleared first, so a response that arrives later does not post the task
        // again. removeCallbacks drops any post of this same refreshTask that is still waiting.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Reloads the ads when run; if the check on the loader's context fails,
     * the task is posted again after 5 seconds instead.
     */
    static final class RefreshTask extends WeakTargetRunnable<AdRefreshLoader> {
        RefreshTask(AdRefreshLoader loader) {
            super(loader);
        }

        @Override
        public void run() {
            final AdRefreshLoader adLoader = getTarget();

            // The task holds the loader through WeakTargetRunnable, so getTarget() can return null,
            // and then the task simply ends.
            if (adLoader != null) {
                // While the screen is off, the same task is posted again every 5000 ms until the
                // screen is on. Because it is the shared refreshTask object, stopRefresh also
                // removes these retries.
                if (ScreenUtils.isScreenOn(adLoader.context)) {
                    adLoader.loadAds();
                } else {
                    // try again in 5 seconds
                    adLoader.handler.postDelayed(adLoader.refreshTask, 5000);
                }
            }
        }
    }
}
