package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/** An ad image: its URL and size in pixels. */
public class AdImage {

    private final String url;
    private final int width;
    private final int height;

    public AdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** Reads {"url", "width", "height"}; null when there is no object or no URL. */
    @Nullable
    static AdImage fromJson(@Nullable JSONObject image) {
        // optString gives "" for a missing key, so a missing or empty url returns null.
        if (image == null || image.optString("url").isEmpty()) {
            return null;
        }
        // A missing width or height reads as 0. For example, {"url":"u"} gives a 0 by 0 image.
        return new AdImage(image.optString("url"), image.optInt("width"), image.optInt("height"));
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
