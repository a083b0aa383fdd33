/*
 * Maps the ad's autoplay string to VideoAutoplayBehavior; only exact lowercase "on" or "off"
 * match, and any other value gives DEFAULT.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;

import com.facebook.ads.VideoAutoplayBehavior;

/** Reads the ad's "video_autoplay" value. */
public class VideoAutoplayBehaviorParser {

    public static VideoAutoplayBehavior parse(@Nullable String value) {
        // Calling equals on the literal lets a null value fall through to DEFAULT instead of
        // throwing.
        if ("on".equals(value)) {
            return VideoAutoplayBehavior.ON;
        } else if ("off".equals(value)) {
            return VideoAutoplayBehavior.OFF;
        }
        return VideoAutoplayBehavior.DEFAULT;
    }
}
