package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.internal.NativeAdBaseApi;
import com.facebook.ads.internal.NativeAdBaseImpl;

/** A loaded ad's texts and its registered views. */
public abstract class NativeAdBase {

    /** Which media NativeAdsManager pre-caches before it reports the ads loaded. */
    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    final Context context;
    final NativeAdBaseImpl data;

    /**
     * Package-private, so only classes in com.facebook.ads can subclass it.
     */
    NativeAdBase(Context context, NativeAdBaseImpl data) {
        this.context = context;
        this.data = data;
    }

    @Nullable
    public String getAdHeadline() {
        return data.getText("headline");
    }

    /** The body text without leading and trailing whitespace. */
    @Nullable
    public String getAdBodyText() {
        // For example, "  Buy now \n" becomes "Buy now". A missing body stays null.
        String body = data.getText("body");
        return body == null ? null : body.trim();
    }

    @Nullable
    public String getAdUntrimmedBodyText() {
        return data.getText("body");
    }

    @Nullable
    public String getAdLinkDescription() {
        return data.getText("link_description");
    }

    @Nullable
    public String getAdCallToAction() {
        return data.getText("call_to_action");
    }

    /**
     * False for null or "". A call to action of only spaces still counts as present.
     */
    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(getAdCallToAction());
    }

    @Nullable
    public String getAdvertiserName() {
        return data.getText("advertiser_name");
    }

    /** The ad data (a NativeAdBaseImpl). */
    public NativeAdBaseApi getInternalNativeAd() {
        // Returns the data object itself, shared with every ad made over it.
        return data;
    }

    /** Undoes registerViewForInteraction. */
    public void unregisterView() {
        // Goes to the shared data, so it acts for every NativeAd or NativeBannerAd over the same
        // data.
        data.unregisterView();
    }
}
