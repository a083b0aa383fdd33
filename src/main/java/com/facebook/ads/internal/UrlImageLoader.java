package com.facebook.ads.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image URL's bytes through the media cache off the main thread and sets the bitmap on
 * the main thread, then tells the listener whether the image has loaded.
 */
public class UrlImageLoader {

    /**
     * A cached pool gives each concurrent load its own thread and reuses idle ones, so a slow
     * download does not hold up the others.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private ImageLoadListener listener;

    public UrlImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    /** Clears the view's image so that it shows nothing until the new one has loaded. */
    public UrlImageLoader prepare() {
        imageView.setImageDrawable(null);
        return this;
    }

    public void setListener(@Nullable ImageLoadListener listener) {
        this.listener = listener;
    }

    public void load(final String url) {
        // The cache is looked up on the calling thread; only the fetch and the decode run on the
        // pool.
        final MediaCache cache = MediaCacheProvider.getCache(imageView.getContext());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    byte[] bytes = cache.getOrDownload(url);
                    // decodeByteArray gives null for bytes it cannot decode, which is then
                    // reported just like a failed download.
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (IOException e) {
                    // told below as not loaded
                }
                final Bitmap loaded = bitmap;
                // Views may be touched only on the main thread, so both the bitmap and the
                // listener call are posted there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                        }
                        // The listener is read when the result arrives, so one set after load()
                        // still hears of it. A failed load leaves the cleared or previous image in
                        // place.
                        if (listener != null) {
                            listener.onLoadFinished(loaded != null);
                        }
                    }
                });
            }
        });
    }
}
