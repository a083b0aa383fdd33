package com.facebook.ads;

import com.facebook.ads.internal.NativeAdTextStyler;

/** How a rendered template looks: its colours and text sizes. */
public class NativeAdViewAttributes {

    /**
     * Each attributes object owns one styler. The getter returns that styler itself, so edits to
     * it change this object.
     */
    private final NativeAdTextStyler internalAttributes = new NativeAdTextStyler();

    public NativeAdTextStyler getInternalAttributes() {
        return internalAttributes;
    }
}
