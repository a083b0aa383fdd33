package com.facebook.ads.internal;

/**
 * The library's icons, each a PNG resource under com/facebook/ads/internal/icons/.
 */
public enum IconAsset {
    /**
     * The lower-cased constant name is the file name: RATING_STAR loads icons/rating_star.png, so
     * renaming a constant means renaming its file.
     */
    RATING_STAR,
    PRIMARY_VARIANT_ICON,
    OTHER_VARIANT_ICON,
    AD_CHOICES_ICON,
    INFO_ICON
}
