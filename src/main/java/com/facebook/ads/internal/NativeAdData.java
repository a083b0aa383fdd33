package com.facebook.ads.internal;

import android.support.annotation.Nullable;

/** The ad's texts (NativeAdBaseImpl). */
public interface NativeAdData {

    /** A text field by key, such as "headline", "body", "call_to_action". */
    @Nullable
    String getString(String key);

    /** The body text. */
    @Nullable
    String getDescription();
}
