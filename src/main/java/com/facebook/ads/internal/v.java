package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdErrorType;
import com.facebook.ads.internal.protocol.AdPlacementType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The native adapter: one ad built from the data of an answer entry. */
public class v implements AdAdapter {

    private ae listener;
    private hh cache;
    private JSONObject data;
    @Nullable
    private hv icon;
    @Nullable
    private hv image;
    @Nullable
    private String videoUrl;
    @Nullable
    private List<v> children;

    @Override
    public AdPlacementType getPlacementType() {
        return AdPlacementType.NATIVE;
    }

    /**
     * Builds the ad from map.get("data") and tells the listener before it returns. Relative media
     * URLs are resolved against the ad server's base URL. At most maxChildren carousel children
     * are kept.
     */
    public void a(Context context, ae listener, hh cache, Map<String, Object> map, int maxChildren) {
        this.listener = listener;
        this.cache = cache;
        Object data = map.get("data");
        if (!(data instanceof JSONObject)) {
            listener.a(this, ib.a(AdErrorType.INTERNAL_ERROR, "no ad data"));
            return;
        }
        try {
            build(context, (JSONObject) data, maxChildren);
        } catch (MalformedURLException e) {
            listener.a(this, ib.a(AdErrorType.INTERNAL_ERROR, "bad media URL: " + e.getMessage()));
            return;
        }
        listener.a(this);
    }

    private void build(Context context, JSONObject data, int maxChildren) throws MalformedURLException {
        this.data = data;
        URL base = new URL(gy.a(context));
        icon = resolve(base, hv.a(data.optJSONObject("icon")));
        image = resolve(base, hv.a(data.optJSONObject("image")));
        String video = data.optString("video_url");
        videoUrl = video.isEmpty() ? null : new URL(base, video).toString();
        JSONArray carousel = data.optJSONArray("carousel");
        if (carousel != null) {
            children = new ArrayList<>();
            for (int i = 0; i < carousel.length() && i < maxChildren; i++) {
                JSONObject childData = carousel.optJSONObject(i);
                if (childData != null) {
                    v child = new v();
                    child.listener = listener;
                    child.cache = cache;
                    child.build(context, childData, 0);
                    children.add(child);
                }
            }
        }
    }

    @Nullable
    private static hv resolve(URL base, @Nullable hv image) throws MalformedURLException {
        return image == null
                ? null
                : new hv(new URL(base, image.a()).toString(), image.getWidth(), image.getHeight());
    }

    /** A text field of the ad by key: "headline", "body", "link_description", "call_to_action",
     * "advertiser_name", "link_url"; null when the ad has none. */
    @Nullable
    public String a(String key) {
        String value = data.optString(key);
        return value.isEmpty() ? null : value;
    }

    @Nullable
    public hv k() {
        return icon;
    }

    @Nullable
    public hv l() {
        return image;
    }

    @Nullable
    public String r() {
        return videoUrl;
    }

    /** The carousel children, or null when the ad has none. */
    @Nullable
    public List<v> s() {
        return children;
    }

    /** The process-wide media cache that the ad's media go to. */
    public hh t() {
        return cache;
    }
}
