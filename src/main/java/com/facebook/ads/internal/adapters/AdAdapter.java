package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

/** An ad built from one entry of the server's answer. */
public interface AdAdapter {
    /**
     * Tells the kind of placement this ad fills; AdPlacementType has only NATIVE.
     */
    AdPlacementType getPlacementType();
}
