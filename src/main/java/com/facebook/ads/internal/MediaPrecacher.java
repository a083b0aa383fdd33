package com.facebook.ads.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Pre-caches an ad batch's media in the process-wide cache MediaCache, then tells its MediaPrecacheListener. */
public class MediaPrecacher {

    /**
     * Shared by every precacher; threads are made as needed and reused.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final MediaCache cache;
    private final List<String> urls = new ArrayList<>();

    public MediaPrecacher(Context context) {
        this.cache = MediaCacheProvider.getCache(context);
    }

    /** An image; the cache keeps its bytes as served, whatever the size it is shown at. */
    public void addImage(String url, int width, int height) {
        urls.add(url);
    }

    /** A video. */
    public void addVideo(String url) {
        urls.add(url);
    }

    /** Downloads off the main thread what is not cached yet, then tells the listener on the main thread. */
    public void precache(final MediaPrecacheListener listener) {
        // A snapshot: URLs added after this call wait for the next precache.
        final List<String> toFetch = new ArrayList<>(urls);
        // Created here so the callback reaches the main thread whatever thread calls precache.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                // Sequential: a URL listed twice is fetched once, the second coming from the
                // cache, and a failure does not stop the rest.
                for (String url : toFetch) {
                    try {
                        cache.getOrDownload(url);
                    } catch (IOException e) {
                        // MalformedURLException is an IOException, so a bad URL counts as a
                        // failure.
                        failed = true;
                    }
                }
                final boolean anyFailed = failed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // One failure is enough for onFailed even if the others succeeded; an
                        // empty list gives onFinished.
                        if (anyFailed) {
                            listener.onFailed();
                        } else {
                            listener.onFinished();
                        }
                    }
                });
            }
        });
    }
}
