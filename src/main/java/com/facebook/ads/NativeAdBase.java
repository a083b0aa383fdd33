package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.dk;
import com.facebook.ads.internal.ht;

/** A loaded ad's texts and its registered views. */
public abstract class NativeAdBase {

    /** Which media NativeAdsManager pre-caches before it reports the ads loaded. */
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    final Context context;
    final ht data;

    NativeAdBase(Context context, ht data) {
        this.context = context;
        this.data = data;
    }

    @Nullable
    public String getAdHeadline() {
        return data.b("headline");
    }

    /** The body text without leading and trailing whitespace. */
    @Nullable
    public String getAdBodyText() {
        String body = data.b("body");
        return body == null ? null : body.trim();
    }

    @Nullable
    public String getAdUntrimmedBodyText() {
        return data.b("body");
    }

    @Nullable
    public String getAdLinkDescription() {
        return data.b("link_description");
    }

    @Nullable
    public String getAdCallToAction() {
        return data.b("call_to_action");
    }

    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(getAdCallToAction());
    }

    @Nullable
    public String getAdvertiserName() {
        return data.b("advertiser_name");
    }

    /** The ad data (an ht). */
    public dk getInternalNativeAd() {
        return data;
    }

    /** Undoes registerViewForInteraction. */
    public void unregisterView() {
        data.unregisterView();
    }
}
