package com.facebook.ads.internal;

import java.io.Serializable;

/** The transition's timing and choice: countdown and pulse in ms, the ad chosen by default, rating shown. */
public class TransitionParams implements Serializable {

    private static final long serialVersionUID = 1L;

    final int countdownTimeMs;
    final int pulseAnimationDurationMs;
    /**
     * Index into the choosable ads, not checked against their count here.
     */
    final int defaultAdIndex;
    final boolean showRating;

    public TransitionParams(int countdownTimeMs, int pulseAnimationDurationMs, int defaultAdIndex, boolean showRating) {
        this.countdownTimeMs = countdownTimeMs;
        this.pulseAnimationDurationMs = pulseAnimationDurationMs;
        this.defaultAdIndex = defaultAdIndex;
        this.showRating = showRating;
    }
}
