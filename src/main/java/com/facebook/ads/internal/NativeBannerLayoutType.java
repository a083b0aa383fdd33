package com.facebook.ads.internal;

/**
 * The layout of a rendered ad. The enum codes of NativeAdView.Type and NativeBannerAdView.Type
 * are distinct, so one code names one layout.
 */
public enum NativeBannerLayoutType {
    /**
     * Codes are neither contiguous nor in declaration order. Only the code links a Type to a
     * layout, never the ordinal.
     */
    COMPACT(5),
    MEDIUM(6),
    LARGE(7),
    TALL(3),
    EXTRA_TALL(4),
    /** The layout used when no Type is given. */
    DYNAMIC(0);

    private final int enumCode;

    NativeBannerLayoutType(int enumCode) {
        this.enumCode = enumCode;
    }

    public int getEnumCode() {
        return enumCode;
    }

    /** The layout for a Type's enum code, or null for an unknown code. */
    public static NativeBannerLayoutType fromEnumCode(int enumCode) {
        // Linear scan over the six constants.
        for (NativeBannerLayoutType type : values()) {
            if (type.enumCode == enumCode) {
                return type;
            }
        }
        // Callers get null for an unmatched code.
        return null;
    }
}
