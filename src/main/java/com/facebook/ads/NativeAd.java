package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.internal.NativeAdImpl;
import com.facebook.ads.internal.NativeAdBaseImpl;

import java.util.List;

/** A loaded native ad. */
public class NativeAd extends NativeAdBase {

    public enum AdCreativeType {
        VIDEO,
        CAROUSEL,
        IMAGE,
        UNKNOWN
    }

    /**
     * Each NativeAd gets its own NativeAdImpl, even when the data is shared.
     */
    private final NativeAdImpl api;

    public NativeAd(Context context, NativeAdBaseImpl data) {
        super(context, data);
        api = new NativeAdImpl(this, data);
    }

    /** A new ad over the same data as the given one. */
    public NativeAd(Context context, NativeAd nativeAd) {
        // Shares the source's NativeAdBaseImpl, so the texts are the same. unregisterView on
        // either ad reaches the one data object.
        super(context, nativeAd.data);
        // Unlike the other constructor, the source ad is handed to the impl too.
        api = new NativeAdImpl(nativeAd, this, data);
    }

    public AdCreativeType getAdCreativeType() {
        return api.getAdCreativeType();
    }

    public VideoAutoplayBehavior getVideoAutoplayBehavior() {
        return api.getVideoAutoplayBehavior();
    }

    /** The carousel cards as ads, or null when it has none. */
    @Nullable
    public List<NativeAd> getChildren() {
        // Callers must check for null before iterating.
        return api.getChildren();
    }

    /** Shows the cover image in the media view; a click on the view opens the ad's link. */
    public void registerViewForInteraction(View view, MediaView mediaView) {
        api.registerViewForInteraction(view, mediaView);
    }

    /** As above, with the clicks on the given views only. */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
        api.registerViewForInteraction(view, mediaView, clickableViews);
    }

    /** As above, also loading the icon into the icon view. */
    public void registerViewForInteraction(View view, MediaView mediaView, @Nullable ImageView iconView) {
        api.registerViewForInteraction(view, mediaView, iconView);
    }

    /**
     * Both iconView and clickableViews may be null. The other overloads pass on to the same api
     * with fewer arguments.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, @Nullable ImageView iconView,
            @Nullable List<View> clickableViews) {
        api.registerViewForInteraction(view, mediaView, iconView, clickableViews);
    }
}
