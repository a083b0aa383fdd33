package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

/** What an ad layout is built from: its context, the views it places, the top inset and the text styler. */
public class AdViewConfig {

    private final Context context;
    @Nullable
    private final View footerView;
    private final View mediaView;
    @Nullable
    private final View adChoicesView;
    private final int topInset;
    private final NativeAdTextStyler textStyler;

    /** topInset is in pixels: what covers the top edge of the layout, such as a status bar. */
    public AdViewConfig(Context context, @Nullable View footerView, View mediaView, @Nullable View adChoicesView,
            int topInset, NativeAdTextStyler textStyler) {
        // Nothing is checked or copied. The footer and AdChoices views may be null, and the other
        // arguments are kept as passed.
        this.context = context;
        this.footerView = footerView;
        this.mediaView = mediaView;
        this.adChoicesView = adChoicesView;
        this.topInset = topInset;
        this.textStyler = textStyler;
    }

    public Context getContext() {
        return context;
    }

    @Nullable
    public View getFooterView() {
        return footerView;
    }

    public View getMediaView() {
        return mediaView;
    }

    @Nullable
    public View getAdChoicesView() {
        return adChoicesView;
    }

    /**
     * The value is in pixels as passed; no density conversion happens here.
     */
    public int getTopInset() {
        return topInset;
    }

    public NativeAdTextStyler getTextStyler() {
        return textStyler;
    }
}
