package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import com.facebook.ads.internal.adapters.AdAdapter;
import com.facebook.ads.internal.protocol.AdPlacementType;

/** The adapter registry. */
public class AdapterRegistry {

    /** A new adapter for the placement type, or null when there is none. */
    @Nullable
    public AdAdapter createAdapter(AdPlacementType type) {
        // Only NATIVE has an adapter, and every other type, including null, gives null. Each call
        // builds a new adapter.
        return type == AdPlacementType.NATIVE ? new NativeAdapter() : null;
    }
}
