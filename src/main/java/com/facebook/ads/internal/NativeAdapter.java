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
public class NativeAdapter implements AdAdapter {

    /**
     * These fields are set by loadNativeAd. data stays null until a build succeeds, so getString
     * needs a successful load first.
     */
    private NativeAdapterListener listener;
    private MediaCache cache;
    private JSONObject data;
    @Nullable
    private AdImage icon;
    @Nullable
    private AdImage image;
    @Nullable
    private String videoUrl;
    @Nullable
    private List<NativeAdapter> children;

    @Override
    public AdPlacementType getPlacementType() {
        return AdPlacementType.NATIVE;
    }

    /**
     * Builds the ad from map.get("data") and tells the listener before it returns. Relative media
     * URLs are resolved against the ad server's base URL. At most maxChildren carousel children
     * are kept.
     */
    public void loadNativeAd(Context context, NativeAdapterListener listener, MediaCache cache, Map<String, Object> map, int maxChildren) {
        this.listener = listener;
        this.cache = cache;
        // A missing or non-object "data" reports onAdError and returns; onAdLoaded is then not
        // called.
        Object data = map.get("data");
        if (!(data instanceof JSONObject)) {
            listener.onAdError(this, AdErrorWrapper.create(AdErrorType.INTERNAL_ERROR, "no ad data"));
            return;
        }
        try {
            build(context, (JSONObject) data, maxChildren);
        } catch (MalformedURLException e) {
            listener.onAdError(this, AdErrorWrapper.create(AdErrorType.INTERNAL_ERROR, "bad media URL: " + e.getMessage()));
            return;
        }
        listener.onAdLoaded(this);
    }

    private void build(Context context, JSONObject data, int maxChildren) throws MalformedURLException {
        this.data = data;
        // Media URLs are resolved with java.net.URL. An absolute URL replaces the base, and a
        // relative one is resolved under the base's path.
        URL base = new URL(AdInternalSettings.getAdServerUrl(context));
        icon = resolve(base, AdImage.fromJson(data.optJSONObject("icon")));
        image = resolve(base, AdImage.fromJson(data.optJSONObject("image")));
        // optString gives "" for a missing key, which is stored as a null videoUrl.
        String video = data.optString("video_url");
        videoUrl = video.isEmpty() ? null : new URL(base, video).toString();
        JSONArray carousel = data.optJSONArray("carousel");
        if (carousel != null) {
            children = new ArrayList<>();
            // maxChildren bounds the index, not the number kept. With 3, a first entry that is not
            // an object leaves at most 2 children.
            for (int i = 0; i < carousel.length() && i < maxChildren; i++) {
                JSONObject childData = carousel.optJSONObject(i);
                if (childData != null) {
                    NativeAdapter child = new NativeAdapter();
                    // Children share the parent's listener and cache and never call it themselves.
                    // With maxChildren 0, a nested carousel gives an empty list, not null.
                    child.listener = listener;
                    child.cache = cache;
                    // A malformed URL in any child fails the whole load.
                    child.build(context, childData, 0);
                    children.add(child);
                }
            }
        }
    }

    @Nullable
    private static AdImage resolve(URL base, @Nullable AdImage image) throws MalformedURLException {
        return image == null
                ? null
                : new AdImage(new URL(base, image.getUrl()).toString(), image.getWidth(), image.getHeight());
    }

    /** A text field of the ad by key: "headline", "body", "link_description", "call_to_action",
     * "advertiser_name", "link_url"; null when the ad has none. */
    @Nullable
    public String getString(String key) {
        // A missing key and an empty value both come back as null.
        String value = data.optString(key);
        return value.isEmpty() ? null : value;
    }

    @Nullable
    public AdImage getIcon() {
        return icon;
    }

    @Nullable
    public AdImage getImage() {
        return image;
    }

    @Nullable
    public String getVideoUrl() {
        return videoUrl;
    }

    /** The carousel children, or null when the ad has none. */
    @Nullable
    public List<NativeAdapter> getChildren() {
        // This is null when there is no "carousel" key. It is an empty list when no entry is an
        // object or maxChildren is 0 or less.
        return children;
    }

    /** The process-wide media cache that the ad's media go to. */
    public MediaCache getMediaCache() {
        return cache;
    }
}
