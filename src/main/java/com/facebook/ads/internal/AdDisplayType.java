package com.facebook.ads.internal;

/** How an ad is shown. */
public final class AdDisplayType {

    /**
     * No instances. The class only groups Variant.
     */
    private AdDisplayType() {
    }

    /** PRIMARY has an icon of its own in the details row; every other variant shares one. */
    public enum Variant {
        PRIMARY,
        SECONDARY
    }
}
