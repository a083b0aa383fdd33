package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process-wide media cache: downloaded bytes by URL. */
public class MediaCache {

    /**
     * Nothing here removes entries. Null URLs throw, as ConcurrentHashMap takes no null keys.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /** The cached bytes of this URL, or null when it was not downloaded. */
    @Nullable
    public byte[] getCached(String url) {
        return files.get(url);
    }

    /** Downloads the URL unless it is cached (blocking: call it off the main thread). */
    public byte[] getOrDownload(String url) throws IOException {
        // Check and put are not atomic: two threads may both download a URL; the later put wins
        // and both get full bytes.
        byte[] bytes = files.get(url);
        if (bytes == null) {
            // On IOException nothing is cached, so the next call tries again.
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                // The whole body is held in memory.
                bytes = out.toByteArray();
            }
            files.put(url, bytes);
        }
        return bytes;
    }
}
