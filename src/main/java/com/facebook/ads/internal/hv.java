package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import org.json.JSONObject;

/** An ad image: its URL and size in pixels. */
public class hv {

    private final String url;
    private final int width;
    private final int height;

    public hv(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /** Reads {"url", "width", "height"}; null when there is no object or no URL. */
    @Nullable
    static hv a(@Nullable JSONObject image) {
        if (image == null || image.optString("url").isEmpty()) {
            return null;
        }
        return new hv(image.optString("url"), image.optInt("width"), image.optInt("height"));
    }

    public String a() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
